/*
 * Shows the activity list as a vertical, paged list backed by a presenter. Pull-to-refresh resets
 * the page to 1 and load-more advances it, and both ask the presenter for that page. The presenter
 * hands the rows back through updateActiveList, which reads the shared page field to decide
 * whether to replace the list or append to it. Tapping a row opens either its scheme path or its
 * URL in the web view route.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.R;
import cmj.app_square.presenter.ActiveListPresenter;
import cmj.app_square.adapter.ActiveListAdapter;
import cmj.app_square.contract.ActiveListContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetActiveResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.weight.divider.RecycleViewDivider;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

//活动页面
@RouteNode(path = "/activelist", desc = "活动列表")
public class ActiveListActivity extends BaseActivity implements ActiveListContract.View
{
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ActiveListAdapter adapter;
    private ActiveListContract.Presenter presenter;

    /**
     * One-based page number shared by the refresh listener, loadNextPage and updateActiveList;
     * page 1 means "replace the list", any later page means "append".
     */
    private int page=1;

    @Override
    public void setPresenter(ActiveListContract.Presenter presenter) {
        attachPresenter((ActiveListContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new presenter is not kept here; the presenter field is only assigned through
        // setPresenter, which must run before any listener calls requestData.
        new ActiveListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_active_list;
    }

    @Override
    public void initView() {
        refreshLayout=findViewById(R.id.mRefreshLayout);
        recyclerView=findViewById(R.id.mRecyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Separates rows with a gap of the base_dp_7 dimension, drawn in the status-layout
        // background color.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, 0, (int) getResources().getDimension(R.dimen.base_dp_7), getResources().getColor(R.color.base_status_layout_background_color),true,false));

        adapter=new ActiveListAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);

        // Reaching the end of the list calls loadNextPage; its result comes back through
        // updateActiveList.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting to page 1 before the request makes updateActiveList replace the rows
                // and stop the refresh animation.
                page=1;
                presenter.requestData(page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccess) {

            }
        });
    }

    private void loadNextPage() {
        // The page is advanced before the request, and nothing in this class steps it back.
        page++;
        presenter.requestData(page);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Assumes every adapter item is a GetActiveResult.
        GetActiveResult activeBean= (GetActiveResult) adapter.getItem(position);
        // A non-null scheme path is opened directly through the router; otherwise the item's URL
        // is wrapped in a WebMessage, serialized to JSON and passed under "message" to the web
        // view route.
        if(activeBean.getSchemepath()!=null)
        {
            UIRouter.getInstance().openUri(this,activeBean.getSchemepath(),null);
        }
        else
        {
            Bundle bundle = new Bundle();
            bundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(new WebMessage(activeBean.getUrl(),true)));
            UIRouter.getInstance().openUri(this,"jzrb://app/ZXWebViewVC",bundle);
        }
    }

    @Override
    public View getStatueLayout(int type) {
        // Returns null for every type.
        return null;
    }

    /**
     * @param presenter 绑定Presenter
     */
    public void attachPresenter(ActiveListContract.Presenter presenter) {
        this.presenter=presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateActiveList() {
        List<GetActiveResult> activeListData=presenter.getActiveListData();
        int size=activeListData!=null?activeListData.size():0;
        // On page 1 the data is set even when it is null or empty, and the refresh animation ends;
        // later pages only append when at least one row came back.
        if (page == 1) {
            adapter.setNewData(activeListData);
            refreshLayout.refreshComplete(true);
        }
        else if(size>0){
            adapter.addData(activeListData);
        }

        // A page with fewer than 10 rows ends load-more, e.g. 7 rows calls loadMoreEnd(false).
        // Exactly 10 rows keeps it open, so a final page of exactly 10 leads to one more request.
        if(size<10){
            adapter.loadMoreEnd(false);
        }
        else{
            adapter.loadMoreComplete();
        }
    }
}
