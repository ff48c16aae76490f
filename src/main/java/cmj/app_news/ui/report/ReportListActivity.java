/*
 * Shows a paged list of reports under a header holding agreement text, with pull-to-refresh,
 * load-more, a search entry and an add-report button. The page field tracks the page the presenter
 * was last asked for. Refresh resets it to 1 and calls bindPresenter again, and load-more
 * increments it and requests that page. updateView reads the presenter's list and uses page to
 * choose between replacing and appending, treating fewer than 10 items as the last page. Tapping
 * an item opens the details route with that item's clue id.
 */
package cmj.app_news.ui.report;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.ReportListAdapter;
import cmj.app_news.ui.report.presenter.ReportListPresenter;
import cmj.app_news.ui.report.contract.ReportListContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.weight.AlignTextView;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.animation.ItemAnimation;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import app.baselibrary.util.ActivityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 爆料
 *
 */
@RouteNode(path = "/reportlist")
public class ReportListActivity extends BaseActivity implements ReportListContract.View{

    private TopHeadView topHead; //顶部标题栏
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView; //爆料列表
    private ReportListAdapter adapter; //适配器
    private AlignTextView agreementView; //协议
    /**
     * Page number of the latest request, starting at 1; shared by refresh, load-more and
     * updateView.
     */
    private int page =1;
    private ReportListContract.Presenter presenter;

    @Override
    public void setPresenter(ReportListContract.Presenter t) {
        attachPresenter((ReportListContract.Presenter) t);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new ReportListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_report_list;
    }

    @Override
    public void initView() {
        topHead = findViewById(R.id.mTopHeadView);
        // The head bar's share slot opens search on this screen.
        topHead.setTopShareListener(ReportListActivity::openSearch);

        refreshLayout = findViewById(R.id.mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Reset before reloading so updateView treats the response as the first page.
                ReportListActivity.this.page =1;
                presenter.bindPresenter();
            }

            @Override
            public void onRefreshComplete(boolean isSuccess) {
            }
        });

        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(ReportListActivity.this, RecyclerView.VERTICAL, false));

        adapter = new ReportListAdapter(null);
        adapter.addHeaderView(createHeaderView());

        adapter.bindToRecyclerView(recyclerView);

        adapter.openLoadAnimation(new ItemAnimation());

        adapter.setOnLoadMoreListener(this::loadNextPage,recyclerView);
        adapter.setOnItemClickListener(this::onItemClick);

        //点击爆料跳到爆料界面
        findViewById(R.id.mAddReport).setOnClickListener(ReportListActivity::openAddReport);

    }

    private static void openSearch(View v) {
        //跳到搜索界面
        ActivityUtils.startActivity(SearchActivity.class);
    }

    private void loadNextPage(){
        // Pre-increment: from page 1 this requests page 2, and page keeps the new value for
        // updateView.
        presenter.requestReportList(++page);
    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        //爆料详情

        GetReportListResult entity = (GetReportListResult) this.adapter.getItem(position);

        // The item is read through the activity's adapter field, not the callback parameter; its
        // clue id becomes the reportid query parameter.
        UIRouter.getInstance().openUri(ReportListActivity.this, "jzrb://news/reportdetails?reportid=" + entity.getClueid(), null);
    }

    private static void openAddReport(View v) {
        //爆料
        ActivityUtils.startActivity(AddReportActivity.class);
    }

    //---------------表头logic

    public View createHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.news_layout_report_header, recyclerView, false);
        agreementView = view.findViewById(R.id.mContent);
        return view;
    }

    @Override
    public void updateView() {
        List<GetReportListResult> data = presenter.getReportListData();
        int size =0;
        if (data != null) {
            size = data.size();
        }
        // Ends the current load-more state before deciding whether more pages exist.
        adapter.loadMoreComplete();
        // A response under 10 items, including a null or empty one, marks the end of the list; for
        // example, page 3 returning 4 items appends them and stops further loading.
        if (size<10){
            adapter.loadMoreEnd(false);
        }

        // The first page replaces the list and finishes the refresh; later pages are appended only
        // when non-empty.
        if (page == 1){
            refreshLayout.finishRefresh(true);
            adapter.setNewData(data);
            adapter.disableLoadMoreIfNotFullPage();
        }else{
            if (size>0){
                adapter.addData(data);
            }
        }
    }

    @Override
    public void updateArgeementView() {
        // Assumes the presenter's agreement result is present when this is called.
        agreementView.setText(presenter.getAreementData().getBodys());
    }

    public void attachPresenter(ReportListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }
}
