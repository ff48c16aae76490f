/*
 * Shows the paged list of live sessions and opens a session when its row is tapped. initData
 * creates the presenter, which comes back through setPresenter and calls bindPresenter. Refresh
 * and load-more request pages by pageIndex. updateLiveListView then reads the presenter's data and
 * either replaces or appends it according to the loadState the presenter passes in.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.LiveListAdapter;
import cmj.app_news.ui.live.contract.LiveListFragmentCrontract;
import cmj.app_news.ui.live.presenter.LiveListFragmentPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.weight.animation.ItemAnimation;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class LiveListFragment extends BaseFragment implements LiveListFragmentCrontract.View {


    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private LiveListAdapter adapter;

    /**
     * Advanced by loadMore and reset to 1 by refresh. The view update does not read it.
     */
    private int pageIndex = 1;

    private LiveListFragmentCrontract.Presenter presenter;

    /**
     * 初始化数据
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // The instance is not kept here; the presenter field is filled only through setPresenter.
        new LiveListFragmentPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.mRefreshLayout);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LiveListAdapter();
        adapter.openLoadAnimation(new ItemAnimation());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);

        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            onItemClick(baseAdapter, view, position);
        });

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                pageIndex = 1;
                presenter.requestData(pageIndex);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
    }

    private void loadMore() {
        // Advances on every load-more, with no row-count check.
        pageIndex++;
        presenter.requestData(pageIndex);
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        GetLiveListResult liveListResult = (GetLiveListResult) baseAdapter.getItem(position);
        // A row's own schemepath wins. Without one, a router URI is built from the live id.
        if (liveListResult.getSchemepath() != null) {
            UIRouter.getInstance().openUri(activity, liveListResult.getSchemepath(), null);
        } else {
            UIRouter.getInstance().openUri(activity, "jzrb://news/LiveDetailsVC?liveid=" + liveListResult.getLiveid(), null);
        }
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    public void attachPresenter(LiveListFragmentCrontract.Presenter presenter) {
        this.presenter = presenter;
        // Attaching immediately triggers bindPresenter.
        this.presenter.bindPresenter();
    }

    @Override
    public void setPresenter(LiveListFragmentCrontract.Presenter presenter) {
        attachPresenter((LiveListFragmentCrontract.Presenter) presenter);
    }

    @Override
    public void updateLiveListView(int loadState) { // 返回数据
        List<GetLiveListResult> liveListResults = presenter.getLiveListData();
        int size = liveListResults != null ? liveListResults.size() : 0;
        // A loadState of 1 replaces the list and ends the refresh; any other value appends
        // non-empty results.
        if (loadState == 1) {
            adapter.setNewData(liveListResults);
            refreshLayout.finishRefresh();
        } else {
            if (size > 0) {
                adapter.addData((List) liveListResults);
            }
        }
        // The page size here is 15. For example, 12 results end paging and hide the footer, while
        // exactly 15 mark the load as complete so more can be requested.
        if (size < 15) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
