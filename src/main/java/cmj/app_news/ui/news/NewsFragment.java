/*
 * Hosts the news home screen: a tab strip over a ViewPager of news columns, header buttons that
 * route to search, an e-paper web page and the channel editor, and a bottom placement view shown
 * only on the first page. initData builds the presenter with this view, and attaching a presenter
 * through setPresenter immediately calls bindPresenter. The presenter answers through
 * updateNewsColumn and updateBottomPlace, which pull its column and placement data. The screen
 * starts in the loading state and switches to content once columns arrive. When the channel editor
 * returns, the column list is reread from the SpUtil store and pushed into the existing adapter.
 */
package cmj.app_news.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import cmj.app_news.R;
import cmj.app_news.adapter.NewsViewPagerAdapter;
import cmj.app_news.ui.news.presenter.NewsFragmentPresenter;
import cmj.app_news.ui.news.contract.NewsFragmentContract;
import cmj.app_news.weight.BottomPlaceView;
import cmj.baselibrary.constant.IntentKeys;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.data.result.WebMessage;
import app.baselibrary.util.SpUtil;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.List;

/**
 * 文 件 名： NewsFragment
 */
public class NewsFragment extends BaseFragment implements NewsFragmentContract.View {
    private NewsViewPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;
    private ImageButton mSearchButton;
    private ImageButton mReadPagerButton;
    private ImageButton mSourceButton;
    private BottomPlaceView mBottomPlace;

    /**
     * Assigned only in attachPresenter, so it must be set before any status-layout retry or update
     * callback uses it.
     */
    private NewsFragmentContract.Presenter mPresenter;

    @Override
    public void setPresenter(NewsFragmentContract.Presenter _presenter) {
        attachPresenter((NewsFragmentContract.Presenter) _presenter);
    }

    public NewsFragment() {
        // Required empty public constructor
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        NewsFragmentPresenter newsFragmentPresenter = new NewsFragmentPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_news;
    }

    /**
     * Views are looked up from mRootView, so this must run after the base class has inflated
     * getLayoutId.
     */
    @Override
    public void initView() {
        //初始化布局
        mViewPager = (ViewPager) mRootView.findViewById(R.id.viewpager);
        mTabLayout = (SlidingTabLayout) mRootView.findViewById(R.id.tabLayout);
        mSearchButton = (ImageButton) mRootView.findViewById(R.id.mSearchButton);
        mReadPagerButton = (ImageButton) mRootView.findViewById(R.id.mReadPagerButton);
        mSourceButton = (ImageButton) mRootView.findViewById(R.id.mSourceButton);
        mBottomPlace = (BottomPlaceView) mRootView.findViewById(R.id.mBottomPlace);

        mSearchButton.setOnClickListener(this::openSearch);
        mReadPagerButton.setOnClickListener(this::openPaper);
        mSourceButton.setOnClickListener(this::openEpaper);

        //设置频道编辑
        mRootView.findViewById(R.id.mNewsTypeEditor).setOnClickListener(this::openChannelTagEditor);


        // Both the empty and the error retry buttons call bindPresenter again, rerunning the same
        // load that attachPresenter started.
        initStatusLayout(mRootView.findViewById(R.id.contentLayout), 0, null, new OnStatusChildClickListener() {
            @Override
            public void onEmptyChildClick(View btn) {
                mPresenter.bindPresenter();
            }

            @Override
            public void onErrorChildClick(View btn) {
                mPresenter.bindPresenter();
            }

            @Override
            public void onCustomerChildClick(View btn) {

            }
        });

        //设置viewpager滑动监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The bottom placement belongs to the first column only, so position 0 shows it
                // and 1 or any later page hides it.
                mBottomPlace.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Loading stays visible until updateNewsColumn calls showSuccessLayout.
        showLoadingState();
    }

    /**
     * 搜索新闻
     */
    private void openSearch(View v) {
        UIRouter.getInstance().openUri(mActivity, "jzrb://news/allsearch", null);
    }

    /**
     * Epaper
     */
    private void openPaper(View v) {
        Bundle bundle = new Bundle();
        WebMessage webMessage = new WebMessage("https://www.news.example/wap/epaper.html", false);
        // The web target travels as a JSON string under the "message" key, built from a WebMessage
        // with the page address and false.
        bundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(webMessage));
        UIRouter.getInstance().openUri(mActivity, "jzrb://app/ZXWebViewVC", bundle);
    }

    private void openEpaper(View v) {
        Bundle bundle = new Bundle();
        WebMessage webMessage = new WebMessage("https://www.news.example/wap/epaper.html", false);
        bundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(webMessage));
        UIRouter.getInstance().openUri(mActivity, "jzrb://app/ZXWebViewVC", bundle);
    }

    /**
     * 打开频道编辑
     *
     * @param v mNewsTypeEditor
     */
    private void openChannelTagEditor(View v) {
        Intent intent = new Intent(mActivity, ChannelTagActivity.class);
        // The result handler below ignores this request code and the result code, so any return
        // from another activity also triggers the column reload.
        startActivityForResult(intent, 0x1003);
    }

    /**
     * Binding right after storing means setting a presenter also starts its load.
     */
    public void attachPresenter(NewsFragmentContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void updateNewsColumn() {
        showSuccessLayout();
        // A fresh adapter is created on each update with the child fragment manager, so column
        // pages are nested fragments of this one.
        mAdapter = new NewsViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Columns are set after the adapter is attached, and the tab layout is linked last so its
        // tabs are built from the populated adapter.
        mAdapter.setColumns(mPresenter.getNewsColumnList());
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void updateBottomPlace() {
        // The placement view gets the child fragment manager so it can host fragments of its own.
        mBottomPlace.setPlaceData(mPresenter.getHomePageBottomPlaceData(), getChildFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<GetNextcolumnListResult> newsColumnList = null;
        String newsColumnListJson = SpUtil.getInstance().getString(IntentKeys.NEWS_COLUMN_LIST);
        newsColumnList = JSON.parseArray(newsColumnListJson, GetNextcolumnListResult.class);
        // Nothing is refreshed if no list was parsed or if columns were never loaded, because
        // mAdapter is only created in updateNewsColumn.
        if (newsColumnList != null && mAdapter != null) {
            mAdapter.setColumns(newsColumnList);
            // Relinking rebuilds the tabs to match the edited column list.
            mTabLayout.setViewPager(mViewPager);
        }
    }

    @Override
    public View getStatueLayout(int position) {
        // No per-position status layout is supplied.
        return null;
    }

}
