/*
 * Shows a collage list under a header that holds an ad banner, a title and a horizontal row of
 * featured collages, all filled from a presenter. initView builds the vertical list, the header
 * and the load-more, click and refresh handlers. initData then creates the presenter, and
 * setPresenter stores it and calls bindPresenter. The presenter calls back the update methods for
 * the banner, the featured row, the title and the paged main list; the main list shares pageIndex
 * with load-more and refresh. The banner auto-plays only between onStart and onStop.
 */
package cmj.app_mall.collage;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.app_mall.adapter.CollageVerticalAdapter;
import cmj.app_mall.adapter.FeaturedCollageAdapter;
import cmj.app_mall.contract.SpecialCollageListFragmentContract;
import cmj.app_mall.presenter.SpecialCollageListFragmentPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetMallClassListResult;
import cmj.baselibrary.data.result.GetMallCollageListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import app.baselibrary.util.DensityUtils;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerImageLoader;
import cmj.baselibrary.weight.divider.RecycleViewDivider;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;

public class SpecialCollageListFragment extends BaseFragment implements SpecialCollageListFragmentContract.View {
    private static final String KEY_CATDATA = "KEY_CATDATA";

    private SpecialCollageListFragmentContract.Presenter mPresenter;
    private TextView mTitle;
    private Banner mBanner;
    private RecyclerView mRecyclerView;
    private RecyclerView mFeaturedRV;
    private FeaturedCollageAdapter mFreaturedAdapter;
    private int pageIndex = 1;
    private CollageVerticalAdapter mAdapter;
    private RefreshLayout mRefreshLayout;


    public static SpecialCollageListFragment newInstance(GetMallClassListResult data) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_CATDATA,data);
        SpecialCollageListFragment fragment = new SpecialCollageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is not kept here; mPresenter is assigned only in setPresenter.
        new SpecialCollageListFragmentPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        mRefreshLayout = (RefreshLayout) contentView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Rows are separated by an 8 dp divider drawn in the status-layout background color.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity,
                0,
                DensityUtils.dp2px(mActivity, 8f),
                ContextCompat.getColor(mActivity, R.color.base_status_layout_background_color),false,false));

        mAdapter = new CollageVerticalAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // getHeadView also assigns mTitle, mBanner and mFreaturedAdapter, which the update methods
        // need.
        mAdapter.addHeaderView(getHeadView());
        // pageIndex is incremented before the request, so after page 1 the next load asks for page
        // 2.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.requestCollageList(++pageIndex),mRecyclerView);


        //条目点击
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetMallCollageListResult item = (GetMallCollageListResult) adapter.getItem(position);
            // A scheme on the item is opened as it is; otherwise a collage detail URI is built
            // from the goods id.
            if(item.getScheme()!= null){
                UIRouter.getInstance().openUri(mActivity, item.getScheme(), null);
            }else {
                UIRouter.getInstance().openUri(mActivity, "jzrb://mall/collagedetails?id="+item.getGoodsid(), null);
            }
        });

        mRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Refresh resets paging and reruns the presenter's load through bindPresenter.
                // Because pageIndex is then 1, the next list response replaces the rows.
                pageIndex = 1;
                mPresenter.bindPresenter();
            }
        });
    }

    @Override
    public void setPresenter(SpecialCollageListFragmentContract.Presenter presenter) {
        mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public void updateCollageListView() {
        List<GetMallCollageListResult> data = mPresenter.getCollageList();
        int size = 0;
        if(data != null){
            size = data.size();
        }
        // Page 1 replaces the rows and stops the refresh indicator, while later pages are appended
        // only when they are non-empty.
        if(pageIndex == 1){
            mAdapter.setNewData(data);
            mRefreshLayout.refreshComplete();
        }else{
            if(size > 0){
                mAdapter.addData(data);
            }
        }

        // Fewer than 10 items marks the end. For example, a second page of 6 items is appended and
        // load-more stops, while 10 or more keeps it going.
        if(size < 10){
            mAdapter.loadMoreEnd(false);
        }else{
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void updateTopAdView() {
        // Banner images come from each ad's image URL, in the presenter's order.
        List<String> urls = new ArrayList<>();
        for (GetAdListResult aDListResult : mPresenter.getTopAdView()) {
            urls.add(aDListResult.getImgurl());
        }
        mBanner.setVisibility(View.VISIBLE);
        mBanner.update(urls);
        // The click looks the ad up again in getTopAdView by banner position, so that list must
        // keep the order used to build urls.
        mBanner.setOnBannerListener(position -> ChoiceSkip.openAdResult(mActivity,mPresenter.getTopAdView().get(position)));
    }

    @Override
    public void updateCenterCollageListView() {
        List<GetMallCollageListResult> data = mPresenter.getCenterCollage();
        mFreaturedAdapter.setNewData(data);

    }

    @Override
    public void updateCenterTitle() {
        mTitle.setText(mPresenter.getCenterTitle());
    }

    private View getHeadView() {
        View view = getLayoutInflater().inflate(R.layout.mall_layout_collage_special_head, mRecyclerView, false);
        mTitle = (TextView) view.findViewById(R.id.mTitle1);
        mBanner = (Banner) view.findViewById(R.id.mBanner);
        mBanner.setBannerStyle(0);
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setIndicatorGravity(7);

        mFeaturedRV = (RecyclerView) view.findViewById(R.id.mFeaturedRecyclerView);
        // Featured collages scroll sideways inside the header, and their click handler follows the
        // same scheme-or-detail rule as the main list.
        mFeaturedRV.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mFreaturedAdapter = new FeaturedCollageAdapter();
        mFreaturedAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mFreaturedAdapter.bindToRecyclerView(mFeaturedRV);

        //条目点击
        mFreaturedAdapter.setOnItemClickListener((adapter, view1, position) -> {
            GetMallCollageListResult item = (GetMallCollageListResult) adapter.getItem(position);
            if(item.getScheme()!= null){
                UIRouter.getInstance().openUri(mActivity, item.getScheme(), null);
            }else {
                UIRouter.getInstance().openUri(mActivity, "jzrb://mall/collagedetails?id="+item.getGoodsid(), null);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // mBanner stays null until initView has built the header, so both lifecycle methods check
        // for it.
        if(mBanner != null){
            mBanner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mBanner != null){
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public View getStatueLayout(int stateType) {
        return null;
    }
}
