/*
 * Shows a two-column grid of group-buy goods under a horizontal row of subcategory chips, and both
 * lists get their data from a presenter. initView finds the views. initData then wires the
 * adapters and listeners and builds the presenter from the category given to newInstance. Chip
 * taps, pull-to-refresh and load-more all call requestCollageList with a page number. The
 * presenter answers through updateCollageListView or updateClassView, which read its lists back.
 * pageIndex is shared by both sides and must be set before each request, because it tells the
 * update whether to replace the list or append to it.
 */
package cmj.app_mall.collage;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cmj.app_mall.R;
import cmj.app_mall.adapter.CollageHorizontalAdapter;
import cmj.app_mall.adapter.SubclassAdapter;
import cmj.app_mall.contract.CollageListFragmentContract;
import cmj.app_mall.presenter.CollageListFragmentPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetMallClassListResult;
import cmj.baselibrary.data.result.GetMallCollageListResult;
import cmj.baselibrary.weight.GridSpacingItemDecoration;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;

/**
 * 拼团商品列表
 */
public class CollageListFragment extends BaseFragment implements CollageListFragmentContract.View {

    /**
     * Bundle key under which newInstance stores the parent category and initData reads it back.
     */
    private static final String KEY_CATDATA = "KEY_CATDATA";
    private CollageListFragmentContract.Presenter mPresenter;

    private SubclassAdapter mSubAdapter;
    private CollageHorizontalAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private RecyclerView mSubclassRecyclerView;
    private RefreshLayout mRefreshLayout;
    /**
     * A 1-based page counter; a value of 1 makes updateCollageListView replace the list instead of
     * appending.
     */
    private int pageIndex = 1;
    /**
     * Subcategory id of the selected chip, 0 until one is tapped; pull-to-refresh reuses it.
     */
    private int scid;

    /**
     * The category must be Serializable to go into the Bundle, and it survives fragment recreation
     * through the arguments.
     */
    public static CollageListFragment newInstance(GetMallClassListResult result) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_CATDATA, result);
        CollageListFragment fragment = new CollageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds adapters to recycler views that initView assigns, so it depends on initView having run
     * first.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mSubAdapter = new SubclassAdapter();
        mSubAdapter.bindToRecyclerView(mSubclassRecyclerView);
        mSubAdapter.setEnableLoadMore(false);
        mSubAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Selecting a chip resets to page 1, so the response replaces the grid instead of
            // appending to the previous subcategory's items.
            mSubAdapter.setSelectPosition(position);
            GetMallClassListResult item = (GetMallClassListResult) adapter.getItem(position);
            pageIndex = 1;
            scid = item.getCid();
            mPresenter.requestCollageList(1, scid);
        });

        mAdapter = new CollageHorizontalAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Each scroll to the end bumps pageIndex before requesting, so the update sees a page
        // above 1 and appends.
        mAdapter.setOnLoadMoreListener(() -> {
            ++pageIndex;
            mPresenter.requestCollageList(pageIndex, 0);
        }, mRecyclerView);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetMallCollageListResult item = (GetMallCollageListResult) adapter.getItem(position);
            if (item == null) return;
            // Items with their own scheme are routed as they are; otherwise a details URI is built
            // from the goods id.
            if (item.getScheme() != null) {
                UIRouter.getInstance().openUri(mActivity, item.getScheme(), null);
            } else {
                String cmd = "jzrb://mall/collagedetails?id=" + item.getGoodsid();
                UIRouter.getInstance().openUri(mActivity, cmd, null);
            }
        });

        mRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                pageIndex = 1;
                mPresenter.requestCollageList(pageIndex, scid);
            }
        });

        // The presenter instance is not kept here, and mPresenter is only set through
        // setPresenter. A missing argument bundle or category throws NullPointerException, which
        // is caught and printed.
        try {
            GetMallClassListResult classResult = (GetMallClassListResult) getArguments().getSerializable(KEY_CATDATA);
            new CollageListFragmentPresenter(this, classResult.getCid());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_fragment_public_list;
    }

    @Override
    public void initView() {
        mSubclassRecyclerView = contentView.findViewById(R.id.mSubclassRecyclerView);
        mSubclassRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));

        mRefreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // Two columns with a spacing of 8 between items.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 8, false, false));
        mAdapter = new CollageHorizontalAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
    }


    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    @Override
    public void setPresenter(CollageListFragmentContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public void updateCollageListView() {

        List<GetMallCollageListResult> collageList = mPresenter.getCollageList();
        int size = collageList != null ? collageList.size() : 0;

        // Page 1 replaces the data and ends the pull-to-refresh animation; later pages only append
        // non-empty results.
        if (pageIndex == 1) {
            mAdapter.setNewData(collageList);
            mRefreshLayout.refreshComplete();
        } else {
            if (size > 0) mAdapter.addData(collageList);
        }

        // Fewer than 10 items is taken as the last page: a response of 7 ends load-more, while 10
        // leaves it open for another page.
        if (size < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void updateClassView() {
        List<GetMallClassListResult> sClassList = mPresenter.getSClassList();
        mSubAdapter.setNewData(sClassList);
    }
}
