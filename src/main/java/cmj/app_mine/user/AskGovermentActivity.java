/*
 * Shows a paged list of government questions with pull-to-refresh and load-more. Both gestures go
 * through the shared page counter: refresh resets it to 1, load-more increments it, and each asks
 * the presenter for that page. The presenter then calls updateView, which treats page 1 as a full
 * replacement and later pages as appends. Tapping an item opens its detail screen through the
 * router, passing the question's qid.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.AskGovermentAdapter;
import cmj.app_mine.presenter.AskGovermentPresenter;
import cmj.app_mine.contract.AskGovermentContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.weight.refreshlayout.RefreshHeaderView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

@RouteNode(path = "/askgoverment", desc = "问政")
public class AskGovermentActivity extends BaseActivity implements AskGovermentContract.View{

    private RecyclerView recyclerView;
    private AskGovermentAdapter adapter;
    private RefreshLayout refreshLayout;

    private AskGovermentContract.Presenter presenter;

    /**
     * Page currently requested; 1 means the next result replaces the list rather than extending
     * it.
     */
    private int page = 1;

    @Override
    public void setPresenter(AskGovermentContract.Presenter presenter) {
        attachPresenter((AskGovermentContract.Presenter) presenter);
    }

    /**
     * Binds the adapter to recyclerView, so initView must have run first to assign it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new AskGovermentAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemClickListener(this::openQuestionDetail);
        // The presenter constructor is expected to call setPresenter back, which fills the
        // presenter field.
        new AskGovermentPresenter(this);
    }

    /**
     * The page is advanced before the request so updateView sees a value above 1 and appends.
     */
    private void loadNextPage() {
        page += 1;
        presenter.requestAskGovermentData(page);
    }

    /**
     * Reads the tapped item from the adapter's data and passes its qid as the pid query parameter,
     * e.g. qid 42 gives "...govern_question_detial?pid=42".
     */
    private void openQuestionDetail(BaseQuickAdapter adapter, View view, int position) {
        UIRouter.getInstance().openUri(this, "jzrb://government/govern_question_detial" + "?pid=" + ((GetGovernInsQuestionResult) this.adapter.getData().get(position)).getQid(),
                null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_ask_goverment;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.mRefreshLayout);
        refreshLayout.setHeaderView(new RefreshHeaderView(this));
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting to page 1 makes updateView replace the list and close the refresh
                // header.
                page = 1;
                presenter.requestAskGovermentData(page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccess) {

            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    public void attachPresenter(AskGovermentContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetGovernInsQuestionResult> listData = presenter.getAskGovermentData();
        int size = listData != null ? listData.size() : 0;
        // Load-more is always marked complete first, so the footer stops spinning even when the
        // page is empty.
        adapter.loadMoreComplete();
        if (size < 10) {
            adapter.loadMoreEnd(false);
        }
        if (page == 1) {
            // Only page 1 came from pull-to-refresh, so only this branch finishes the refresh
            // header.
            refreshLayout.refreshComplete(true);
            adapter.setNewData(listData);
            // Stops load-more from firing when the first page does not fill the screen.
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            // An empty later page adds nothing; the size check above has already ended load-more.
            if (size > 0) {
                adapter.addData(listData);
            }
        }
    }

    @Override
    public View getStatueLayout(int layoutId) {
        return null;
    }
}
