/*
 * Shows one institution's header (icon, name, notes, subscriber count) above two tabbed pages,
 * news and replies, each a fragment keyed by the institution id. initView finds the views, sets up
 * pull-to-refresh and subscribes to RxBus; initData then reads the id, creates the presenter and
 * builds the tabs. It uses titleToolbar, so initView must have run first. Refreshing posts message
 * 1003 for the visible page, and a bus message with position 1004 and code 0 ends the refresh. The
 * presenter calls updateActiveList to bind details and refreshRecycler after a follow request; the
 * bus subscription is disposed in onDestroy.
 */
package cmj.app_government.ui.ins;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cmj.app_government.R;
import cmj.app_government.adapter.TabViewPagerAdapter;
import cmj.app_government.bus.BusMessage;
import cmj.app_government.bus.RxBus;
import cmj.app_government.mvp.presenter.InstitutionDetailsPresenter;
import cmj.app_government.mvp.contract.InstitutionDetailsContract;
import cmj.app_government.ui.fragment.InsInfoListFragment;
import cmj.app_government.ui.fragment.InsQuestionListFragment;
import cmj.app_government.weight.CustomViewPager;
import cmj.app_government.weight.TitleToolbar;
import cmj.app_government.weight.tab.XTabLayout;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGovernInsDetailResult;
import app.baselibrary.util.ToastUtil;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.ImageUtils;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class InstitutionDetailsActivity extends BaseActivity implements InstitutionDetailsContract.View {
    public static final String EXTRA_INS_ID = "INS_DETAIL_ID";
    private int instId;
    private InstitutionDetailsContract.Presenter presenter;
    private ImageView headIcon;
    private TextView nameView, notesView, orderNumView;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private TitleToolbar titleToolbar;
    private XTabLayout tabLayout;
    private CustomViewPager viewPager;
    private RefreshLayout refreshLayout;
    private TabViewPagerAdapter pagerAdapter;
    /**
     * Holds the RxBus subscription from registerBusListener so onDestroy can dispose it.
     */
    private Disposable busDisposable;

    @Override
    public void setPresenter(InstitutionDetailsContract.Presenter presenter) {
        attachPresenter((InstitutionDetailsContract.Presenter) presenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_ins_detail;
    }

    @Override
    public void initView() {
        appBarLayout = findViewById(R.id.g_a_ins_detail_appbar);
        collapsingToolbar = findViewById(R.id.g_a_ins_detail_ctb);
        titleToolbar = findViewById(R.id.g_a_ins_detail_toolbar);
        titleToolbar.getIv_back().setOnClickListener(this::onBackClick);
        tabLayout = findViewById(R.id.g_a_ins_detail_tab);
        refreshLayout = findViewById(R.id.g_a_ins_detail_refresh);
        viewPager = findViewById(R.id.g_a_ins_detail_pager);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // 请求
                if (viewPager.getCurrentItem() == 0) {
                    // The last argument is the visible page index, 0 for news and 1 for replies,
                    // so the refresh is aimed at the page on screen.
                    RxBus.getInstance().post(new BusMessage(1003, instId, 0));
                } else {
                    RxBus.getInstance().post(new BusMessage(1003, instId, 1));
                }
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        headIcon = findViewById(R.id.g_a_ins_detail_head_icon);
        nameView = findViewById(R.id.g_a_ins_detail_head_name);
        notesView = findViewById(R.id.g_a_ins_detail_head_notes);
        orderNumView = findViewById(R.id.g_a_ins_detail_head_num);
        // The subscription lives from here until onDestroy.
        registerBusListener();
    }

    private void onBackClick(View view) {
        finish();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Needs intent extras to be present; a missing key gives id 0.
        instId = getIntent().getExtras().getInt(EXTRA_INS_ID);
        new InstitutionDetailsPresenter(this, instId);
        setupTabs();
        titleToolbar.getTv_right().setOnClickListener(this::onFollowClick);
    }

    private void onFollowClick(View view) {
        // Only logged-in users send a follow request; others get a toast asking them to log in.
        if(LoginUtil.isLogin(this)){
            presenter.postOrderData(instId);
        }else{
            ToastUtil.showToast("您还没有登录，登录后才能关注哦！");
        }
    }
    
    private void bindDetail(GetGovernInsDetailResult detailData) {
        // Each bindDetail call adds another offset listener that captures this detailData for the
        // toolbar title.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> updateHeaderState(detailData, appBarLayout, verticalOffset));
        // 加载头像等数据
        ImageUtils.loadImage(this, detailData.getIcon(), headIcon, ImageUtils.ImageType.SQUARE);
        nameView.setText(detailData.getAyname());
        notesView.setText(detailData.getNotes());
        orderNumView.setText("订阅量：" + detailData.getOrdernum());
    }
    
    private void updateHeaderState(GetGovernInsDetailResult detailData, AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the bar is fully expanded and grows more negative as it scrolls
        // up. Example: with a 600px collapsing toolbar and base_dp_50 at 150px, scrollRange is
        // -450, so offsets of -450 or lower count as collapsed.
        int scrollRange = -collapsingToolbar.getHeight() + getResources().getDimensionPixelSize(R.dimen.base_dp_50);
        if (verticalOffset <= scrollRange) {
            // 完全滑出，保持关闭
            titleToolbar.showInsTitle(true, detailData.getAyname(), detailData.getIcon(),  detailData.getIsorder() == 1 ? true : false);
            // The pager's scan-scroll flag is on only while the header is collapsed and off
            // otherwise.
            viewPager.setScanScroll(true);
        } else {
            titleToolbar.showInsTitle(false, detailData.getAyname(), detailData.getIcon(), detailData.getIsorder() == 1 ? true : false);
            viewPager.setScanScroll(false);
        }
    }

    private void setupTabs() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        titleList.add("官方资讯");
        titleList.add("官方回复");
        fragmentList.add(InsInfoListFragment.newInstance(instId));
        fragmentList.add(InsQuestionListFragment.newInstance(instId));
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        // Starts off to match the initially expanded header; updateHeaderState changes it later.
        viewPager.setScanScroll(false);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 3 keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Any running refresh is ended before the page changes, so the spinner is not left
                // over from the previous tab.
                refreshLayout.finishRefresh(true);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void getEmptyData() {

    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void updateActiveList() {
        // Uses only the first element, so the presenter's list must hold at least one item before
        // this is called.
        GetGovernInsDetailResult detailData = presenter.getActiveListData().get(0);
        bindDetail(detailData);
    }

    @Override
    public void refreshRecycler() {
        // Flips the toolbar's follow state, then posts bus message 1002.
        titleToolbar.toggleOrder();
        RxBus.getInstance().post(new BusMessage(1002, 0, ""));
    }

    public void attachPresenter(InstitutionDetailsContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    private void registerBusListener() {
        busDisposable = RxBus.getInstance().toObservable(BusMessage.class).subscribe((Consumer<BusMessage>) this::onBusEvent);
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops onBusEvent from touching views after the activity is destroyed.
        if (busDisposable != null && !busDisposable.isDisposed()) {
            busDisposable.dispose();
        }
        super.onDestroy();
    }

    private void onBusEvent(BusMessage busMessage) throws Exception {
        // The subscription receives every posted BusMessage; only one with position 1004 and code
        // 0 ends the refresh.
        if (busMessage.getPosition() == 1004 && busMessage.getCode() == 0) {
            refreshLayout.finishRefresh(true);
        }
    }
}
