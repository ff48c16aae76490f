/*
 * Shows the user's won prizes as a paged list backed by a presenter. Pull-to-refresh requests page
 * 1 and load-more increments the shared page before requesting it. The presenter returns the rows
 * through updateMineLotteryList, which replaces the list for a fresh page (type1 == 1) and
 * otherwise appends. Tapping a row opens the prize detail with its winner id.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baselibrary.util.ActivityUtils;
import cmj.app_square.R;
import cmj.app_square.presenter.MineLotteryListPresenter;
import cmj.app_square.adapter.MineLotteryListAdapter;
import cmj.app_square.contract.MineLotteryListContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetMineLotteryListResult;
import cmj.baselibrary.weight.animation.ItemAnimation;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

//我的奖品列表页面
public class MineLotteryListActivity extends BaseActivity
        implements MineLotteryListContract.View {
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MineLotteryListAdapter adapter;
    private MineLotteryListContract.Presenter presenter;
    /**
     * One-based page number; refresh resets it to 1 and loadNextPage increments it before
     * requesting.
     */
    private int page = 1;


    @Override
    public void setPresenter(MineLotteryListContract.Presenter presenter) {
        attachPresenter((MineLotteryListContract.Presenter) presenter);
    }

    @Override
    public void updateMineLotteryList(int type1) {
        List<GetMineLotteryListResult> activeListData = presenter.getMineLotteryList();
        int size = activeListData != null ? activeListData.size() : 0;
        // Load-more is completed first, then ended when fewer than 20 rows came back. For example,
        // 5 rows stops paging, while 20 keeps it open.
        adapter.loadMoreComplete();
        if (size < 20) {
            adapter.loadMoreEnd(false);
        }
        // A fresh page replaces the data even when it is null or empty, ends the refresh animation
        // and turns load-more off if the rows do not fill the screen. Later pages append only when
        // non-empty.
        if (type1 == 1) {
            refreshLayout.refreshComplete(true);
            adapter.setNewData(activeListData);
            adapter.disableLoadMoreIfNotFullPage();
        } else if (size > 0) {
            adapter.addData(activeListData);
        }

    }


    /**
     * 绑定Presenter
     */
    public void attachPresenter(MineLotteryListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new presenter is not kept here; the presenter field is set only through
        // setPresenter.
        new MineLotteryListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_mine_lottery_list;
    }

    @Override
    public void initView() {
        refreshLayout = this.findViewById(R.id.mine_lottery_mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefreshBegin(boolean isRefresh) {
                page = 1;
                // A refresh always requests page 1 explicitly.
                presenter.requestData(1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccess) {

            }
        });

        recyclerView = this.findViewById(R.id.mine_lottery_mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MineLotteryListAdapter(null);
        adapter.openLoadAnimation(new ItemAnimation());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

    }

    private void loadNextPage() {
        // The page is advanced before the request, and nothing in this class steps it back.
        page++;
        presenter.requestData(page);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Assumes the clicked item is a GetMineLotteryListResult and passes its winner id under
        // MineLotteryDetailActivity.KEY.
        bundle.putString(MineLotteryDetailActivity.KEY, ((GetMineLotteryListResult) adapter.getItem(position)).getWinnerid());
        ActivityUtils.startActivity(bundle, MineLotteryDetailActivity.class);
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }
}
