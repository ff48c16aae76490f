/*
 * Shows a paged list of image albums with pull-to-refresh and load-more, and opens an album's page
 * when it is tapped. Refresh and load-more ask the presenter for a page number.
 * updateAltasListView then reads the presenter's latest page and either replaces the list (page 1)
 * or appends to it. Whether another page exists is judged by that latest page's size against
 * AltasListPresenter.PAGE_SIZE.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.AltasListAdapter;
import cmj.app_news.ui.news.presenter.AltasListPresenter;
import cmj.app_news.ui.news.contract.AltasListFragmentContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetAltasListResult;
import cmj.baselibrary.weight.animation.ItemAnimation;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Description:图集列表
 */
public class AtlasListFragment extends BaseFragment
    implements AltasListFragmentContract.View {

    /**
     * Set only through setPresenter; the presenter created in initData is not stored here
     * directly.
     */
    private AltasListFragmentContract.Presenter presenter;
    private RecyclerView recyclerView;
    private AltasListAdapter adapter;
    private RefreshLayout refreshLayout;

    /**
     * Last page requested. It starts at 1, is reset to 1 on refresh and is advanced by loadMore.
     */
    private int currentPage = 1;

    @Override
    public void setPresenter(AltasListFragmentContract.Presenter presenter) {
        this.attachPresenter((AltasListFragmentContract.Presenter) presenter);
    }

    public void attachPresenter(AltasListFragmentContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new AltasListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        adapter = new AltasListAdapter();
        adapter.openLoadAnimation(new ItemAnimation());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        // Fires when the list is scrolled to its end; loadMore decides whether a next page is
        // requested.
        adapter.setOnLoadMoreListener(()->loadMore(),recyclerView);
        adapter.setOnItemClickListener((adapter,view,i)->onItemClick(adapter,view,i));

        this.refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A refresh restarts from page 1, so updateAltasListView replaces the list rather
                // than appending.
                currentPage = 1;
                presenter.requestData(currentPage);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {}
        });
    }

    private void loadMore() {
        // A full latest page means more may follow, while a shorter or missing one ends loading.
        // The pre-increment means that after page 1, page 2 is requested and currentPage becomes
        // 2.
        if (presenter.getAltasListData() != null && presenter.getAltasListData().size() == AltasListPresenter.PAGE_SIZE) {
            presenter.requestData(++currentPage);
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        GetAltasListResult item = (GetAltasListResult) adapter.getItem(i);
        // A scheme path from the item takes precedence; otherwise the detail route is built with
        // the atlas id as "id", which AltasActivity reads into albumId.
        if (item.getSchemepath() != null) {
            UIRouter.getInstance().openUri(context,item.getSchemepath(),null);
        } else {
            UIRouter.getInstance().openUri(context, "jzrb://news/AtlasDetailsVC?id=" + item.getAtlasid(),null);
        }
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void updateAltasListView(int page) {
        List<GetAltasListResult> listData = presenter.getAltasListData();
        // A null list counts as an empty page.
        int size = listData != null ? listData.size() :0;
        adapter.loadMoreComplete();
        // Fewer than PAGE_SIZE items means there is no further page, so load-more is stopped.
        if (size < AltasListPresenter.PAGE_SIZE) adapter.loadMoreEnd();

        if (page == 1) {
            refreshLayout.refreshComplete(true);
            adapter.setNewData(listData);
            // Also stops load-more when the first page does not fill the screen.
            adapter.disableLoadMoreIfNotFullPage();
        } else if (size > 0) {
            adapter.addData(listData);
        }

    }

}
