/*
 * Shows one news column as a pull-to-refresh, paged list whose header holds an image banner and a
 * flipping notice strip. newInstance stores the column, and optionally its category types, in the
 * arguments. initData reads them from the bundle it receives and creates a NewsListPresenter for
 * that column. Refresh and load-more both go through the presenter and share the page counter, and
 * the presenter reports back through the four update methods, each reading the matching presenter
 * getter. Lifecycle callbacks start and stop the banner and flipper, and onResume attaches this
 * fragment's video receiver group to the shared PlayerController and halts playback.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.NewsListAdapter;
import cmj.app_news.data.CateType;
import cmj.app_news.play.PlayerFactory;
import cmj.app_news.play.PlayerController;
import cmj.app_news.ui.news.contract.NewsListFragmentContract;
import cmj.app_news.ui.news.presenter.NewsListPresenter;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.weight.animation.ItemAnimation;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerImageLoader;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 文 件 名： NewsListFragment
 */
public class NewsListFragment extends BaseFragment implements NewsListFragmentContract.View {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private Banner mBanner;
    private ViewFlipper mNoticeFlipper;
    private TextView mToast;

    private NewsListAdapter adapter;
    private ArrayList<CateType> cateTypes;
    /**
     * Page counter starting at 1. Refresh resets it to 1, and loadNextPage increments before
     * requesting, so the first load-more asks for page 2.
     */
    private int page = 1;

    private static final String CAT_DATA_KEY = "KEY_CATDATA";
    private static final String CAT_TYPE_KEY = "KEY_CATEYPE";
    private NewsListFragmentContract.Presenter mPresenter;


    @Override
    public void setPresenter(NewsListFragmentContract.Presenter _presenter) {
        attachPresenter((NewsListFragmentContract.Presenter) _presenter);
    }

    /**
     * Without category types, initData later reads null for cateTypes from the bundle.
     */
    public static NewsListFragment newInstance(GetNextcolumnListResult catData) {
        Bundle args = new Bundle();
        args.putSerializable(CAT_DATA_KEY, catData);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static NewsListFragment newInstance(GetNextcolumnListResult catData, ArrayList<CateType> cateTypes) {
        Bundle args = new Bundle();
        args.putSerializable(CAT_DATA_KEY, catData);
        args.putParcelableArrayList(CAT_TYPE_KEY, cateTypes);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 栏目名称
     */
    String catName = "默认值";

    public NewsListFragment() {
        // Required empty public constructor
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs only with a non-null bundle, which must carry a column under CAT_DATA_KEY because
        // getCatename is called on it without a null check.
        if (savedInstanceState != null) {
            cateTypes = savedInstanceState.getParcelableArrayList(CAT_TYPE_KEY);
            catName = ((GetNextcolumnListResult) savedInstanceState.getSerializable(CAT_DATA_KEY)).getCatename();
            NewsListPresenter newsListPresenter = new NewsListPresenter(this,
                    (GetNextcolumnListResult) savedInstanceState.getSerializable(CAT_DATA_KEY));
            // adapter is created in initView, so this line needs initView to have run already.
            adapter.setCateTypes(cateTypes);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    private ReceiverGroup videoPlayer;

    @Override
    public void initView() {
        // Gesture-enabled receiver group for video; the two flags are stored in its shared group
        // values, enabling network sources and disabling screen switching.
        videoPlayer = PlayerFactory.getInstance().createGestureGroup(mActivity);
        videoPlayer.getGroupValue().putBoolean("network_resource", true);
        videoPlayer.getGroupValue().putBoolean("screen_switch_enable", false);

        refreshLayout = (RefreshLayout) mRootView.findViewById(R.id.mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting to page 1 means the reply reaches updateNewsListView as the first
                // page, which replaces the list rather than appending to it.
                page = 1;
                mPresenter.bindPresenter();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });

        recyclerView = (RecyclerView) mRootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

        // Starts with no data. createHeaderView, called here, is what assigns mBanner and
        // mNoticeFlipper, so those fields stay null until initView runs.
        adapter = new NewsListAdapter(null, recyclerView);
        adapter.openLoadAnimation(new ItemAnimation());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.addHeaderView(createHeaderView());
        // Reaching the end of the list calls loadNextPage, which requests the next page number.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);

        // Both normal and special item clicks cast the tapped item to GetNewsListResult and open
        // it through ChoiceSkip.
        adapter.setOnItemClickListener(this::onItemChildClick);
        adapter.setSpecialItemClickListener((BaseQuickAdapter.OnItemClickListener) this::onItemClick);
    }

    private void loadNextPage() {
        mPresenter.requestData(++page);
    }

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        GetNewsListResult newsInfo = (GetNewsListResult) baseQuickAdapter.getItem(position);
        ChoiceSkip.openNewsResult(mActivity, newsInfo);
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        GetNewsListResult newsInfo = (GetNewsListResult) baseQuickAdapter.getItem(position);
        ChoiceSkip.openNewsResult(mActivity, newsInfo);
    }

    public void attachPresenter(NewsListFragmentContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void updateNewsListView(int pageNo) {
        List<GetNewsListResult> newsListResults = mPresenter.getNewsListData();
        // currentSize counts only the batch just fetched, with null counting as 0. A batch of
        // under 10 items ends load-more: 7 items stop paging, while 10 leave it open.
        // loadMoreComplete runs first, so the end state set after it sticks.
        int currentSize = newsListResults != null ? newsListResults.size() : 0;
        adapter.loadMoreComplete();

        if (currentSize < 10) {
            adapter.loadMoreEnd(false);
        }

        // Page 1 replaces the data and turns load-more off if the list does not fill the screen;
        // later pages append only non-empty batches.
        if (pageNo == 1) {
            refreshLayout.refreshComplete(true);
            adapter.setNewData(newsListResults);
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            if (currentSize > 0) {
                adapter.addData((Collection) newsListResults);
            }
        }

    }

    @Override
    public void updateBannerListView() {

        List<GetNewsListResult> bannerResults = mPresenter.getBannerListData();
        // Titles are collected in banner order, so title index i matches bannerResults index i,
        // which openBannerItem uses on click.
        List<String> list = new ArrayList<>();
        if (bannerResults != null && bannerResults.size() > 0) {
            for (GetNewsListResult bannerResult : bannerResults) {
                list.add(bannerResult.title);
            }
            mBanner.setData(bannerResults, list);
            mBanner.setVisibility(View.VISIBLE);
            mBanner.start();
            mBanner.setOnBannerListener(i -> openBannerItem(bannerResults, i));
        } else {
            // Null or empty banner data hides the banner.
            mBanner.setVisibility(View.GONE);
        }

    }

    private void openBannerItem(List bannerResultList, int i) {
        GetNewsListResult newsInfo = (GetNewsListResult) bannerResultList.get(i);
        ChoiceSkip.openNewsResult(mActivity, newsInfo);
    }


    @Override
    public void updateAdListView() {
        List<GetNewsAdListResult> adList = mPresenter.getAdListData();
        // The ad list is handed to the adapter exactly as the presenter returns it.
        adapter.setAdList(adList);
    }


    @Override
    public void updatePublicNoticeView() {
        List<GetNewsListResult> noticeResults = mPresenter.getNoticeData();
        // Each notice gets its own inflated view showing its type and title, which opens that
        // notice when tapped. Views are added after any children the flipper already holds.
        if (noticeResults != null && noticeResults.size() > 0) {
            mNoticeFlipper.setVisibility(View.VISIBLE);
            for (GetNewsListResult noticeResult : noticeResults) {
                View view = getLayoutInflater().inflate(R.layout.news_layout_flash_view, mNoticeFlipper, false);
                TextView mTypeView = (TextView) view.findViewById(R.id.mType);
                TextView mTitleView = (TextView) view.findViewById(R.id.mTitle);
                mTypeView.setText(noticeResult.articletype);
                mTitleView.setText(noticeResult.title);
                view.setOnClickListener(v -> openNoticeItem(noticeResult, v));
                mNoticeFlipper.addView(view);
            }
            // A single notice stays still; flipping starts only with two or more children.
            if (mNoticeFlipper.getChildCount() > 1) {
                mNoticeFlipper.startFlipping();
            }
        } else {
            mNoticeFlipper.setVisibility(View.GONE);
        }

    }

    private void openNoticeItem(GetNewsListResult newsInfo, View v) {
        ChoiceSkip.openNewsResult(mActivity, newsInfo);
    }


    public View createHeaderView() {
        // Builds the list header and assigns mBanner, mNoticeFlipper and mToast, which the update
        // methods and lifecycle callbacks rely on.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.news_layout_newslist_header, recyclerView, false);
        mBanner = (Banner) headView.findViewById(R.id.mBanner);
        mBanner.setBannerStyle(4);

        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setIndicatorGravity(7);
        mNoticeFlipper = (ViewFlipper) headView.findViewById(R.id.mNoticeLayout);
        mToast = (TextView) headView.findViewById(R.id.mToast);

        return headView;
    }


    @Override
    public void onStart() {
        super.onStart();

        // The null checks cover the time before initView has built the header. The flipper
        // restarts only with more than one child, matching updatePublicNoticeView.
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
        if (mNoticeFlipper != null && mNoticeFlipper.getChildCount() > 1) {
            mNoticeFlipper.startFlipping();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
        if (mNoticeFlipper != null) {
            mNoticeFlipper.stopFlipping();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaches this fragment's receiver group to the shared controller, then stops both the
        // list's player and the controller, so video is not left playing when the page resumes.
        PlayerController.getInstance().attachReceiverGroup(videoPlayer);
        stopPlayback();
        PlayerController.getInstance().stop();
        videoPlayer.getGroupValue().putBoolean("controller_top_enable", false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void stopPlayback() {
        // Acts only once the adapter exists. It removes the gesture cover, clears the
        // top-controller flag, stops the adapter's player if one exists, and pauses the shared
        // controller unless background play is enabled app-wide.
        if (adapter != null) {
            videoPlayer.removeReceiver("gesture_cover");
            videoPlayer.getGroupValue().putBoolean("controller_top_enable", false);
            if (adapter.getVideoPlayer() != null) {
                adapter.getVideoPlayer().stop();
            }
            if (!BaseApplication.getInstance().isBackgroundPlayEnabled())
                PlayerController.getInstance().pause();
        }
    }

    @Override
    public View getStatueLayout(int position) {
        // Returns null, so no per-position status layout is supplied.
        return null;
    }

}
