/*
 * Shows a group-buy product detail page. The router opens it with id, oid and fxid, and it builds
 * a GoodsDetailsPresenter for id. The page is redrawn whenever that presenter calls
 * updateDetailsView or updateTopAdView. initData wires listeners onto views looked up in initView,
 * so initView must already have run. Every button reads the presenter's latest details and returns
 * early while they are null. The app bar offset fades the title and toolbar in and decides when
 * pull-to-refresh is allowed. Banners and the order flipper animate only between onStart and
 * onStop.
 */
package cmj.app_mall.collage;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.app_mall.adapter.CollageNeedOrderAdapter;
import cmj.app_mall.adapter.MyViewPagerAdapter;
import cmj.app_mall.contract.GoodsDetailsContract;
import cmj.app_mall.data.GoodsQRCodeData;
import cmj.app_mall.dialog.CollageDialog;
import cmj.app_mall.dialog.GoodsAttrDialog;
import cmj.app_mall.dialog.ShareQRcodeImageDialog;
import cmj.app_mall.presenter.GoodsDetailsPresenter;
import cmj.app_mall.product.GoodsCommentFragment;
import cmj.app_mall.product.GoodsDetailsFragment;
import cmj.app_mall.product.GoodsParamsFragment;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetMallGoodsDetailsResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.dialog.CallPhoneDialog;
import cmj.baselibrary.dialog.CollageShareDialog;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.DecimalFormatUtils;
import cmj.baselibrary.util.ShareUtil;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerImageLoader;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.alibaba.fastjson.JSON;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;

/**
 * Reached through the router path /collagedetails; the generated Autowired class fills id, oid and
 * fxid from intent extras before use.
 */
@SuppressLint("SetTextI18n")
@RouteNode(path = "/collagedetails")
public class CollageDetailsActivity extends BaseActivity implements CollageDialog.OnDialogDoCollageListener, GoodsDetailsContract.View, AppBarLayout.OnOffsetChangedListener, CollageShareDialog.OnClickQRCodeListener {
    private RefreshLayout mRefreshLayout;
    private Toolbar toolbar;

    private TextView mTitle;
    private ImageView mState;
    private Banner mBanner;
    private Banner mADBanner;
    private TextView mGoodsTitle;
    private TextView mGoodsLabel;
    private TextView mGoodsGroupPrice;
    private TextView mGoodsPrice;
    private TextView mGoodsSalesNum;
    private TextView mPlayMethod;
    private View mCollageLayout;
    private TextView mBuy;
    private TextView mCollageBuy;
    private AdapterViewFlipper mCollageGroupAdapter;
    private GoodsDetailsFragment detailsFragment;
    private GoodsParamsFragment paramsFragment;
    private GoodsCommentFragment commentFragment;
    private CollageNeedOrderAdapter mAdapterFlipper;

    private GoodsDetailsContract.Presenter mPresenter;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private MyViewPagerAdapter mAdapter;
    private GoodsAttrDialog attrDialog;
    private CollageDialog collageDialog;
    CallPhoneDialog callPhoneDialog;
    private AppBarLayout appBarLayout;
    /**
     * Becomes true once the header has scrolled past the fade range, so the opaque title colour is
     * applied only once; reset when the bar is back at offset 0.
     */
    private boolean isExpended;
    // 当前商詳情的商品的 商品id
    @Autowired
    String id;
    /**
     * oid and fxid are passed only to the single-purchase attribute dialog; the group-purchase
     * path passes its own mitid and a null fxid instead.
     */
    @Autowired
    String oid;
    @Autowired
    String fxid;

    private GoodsAttrDialog productDialog;
    //  分享
    private CollageShareDialog mShareDialog;
    // 二维码
    private ShareQRcodeImageDialog mQRCodeDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("拼团详情");
        // Opens the web view route with the details' intro URL, wrapped in a WebMessage and
        // JSON-encoded into the query string; does nothing until details have loaded.
        mPlayMethod.setOnClickListener(v -> {
            GetMallGoodsDetailsResult details = mPresenter.getDetails();
            if (details == null) return;
            WebMessage result = new WebMessage(details.getIntourl(), true);
            UIRouter.getInstance().openUri(this, "jzrb://app/ZXWebViewVC?message=" + JSON.toJSONString(result), null);
        });
        // Pull-to-refresh re-runs the presenter's load, and updateDetailsView ends the refresh
        // indicator when the data arrives.
        mRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                mPresenter.bindPresenter();
            }
        });

        // 初始化presenter的数据
        new GoodsDetailsPresenter(this, id);
        ActivityUtil.addActivity(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_activity_collage_goods_details;
    }

    @Override
    public void initView() {
        // Every view is looked up here; the click handlers set below read the presenter's details
        // only when tapped.
        mRefreshLayout = (RefreshLayout) findViewById(R.id.mRefreshLayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        toolbar.setNavigationIcon(R.drawable.fanhui);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        // Only the share item reacts; returning false leaves the menu event unconsumed.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.share) {
                showShareDialog();
            }
            return false;
        });
        mTitle = (TextView) findViewById(R.id.mTitle);
        mState = (ImageView) findViewById(R.id.mState);
        mBanner = (Banner) findViewById(R.id.mBanner);
        // Both banners use the same style, loader and indicator gravity; updateDetailsView fills
        // mBanner and updateTopAdView fills mADBanner.
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setIndicatorGravity(1);
        mADBanner = (Banner) findViewById(R.id.mADBanner);
        mADBanner.setBannerStyle(1);
        mADBanner.setImageLoader(new BannerImageLoader());
        mADBanner.setIndicatorGravity(1);
        mGoodsTitle = (TextView) findViewById(R.id.mGoodsTitle);
        mGoodsLabel = (TextView) findViewById(R.id.mGoodsLabel);
        mGoodsGroupPrice = (TextView) findViewById(R.id.mGoodsGroupPrice);
        mGoodsPrice = (TextView) findViewById(R.id.mGoodsPrice);
        // Strikes through the market price so it reads as the original price beside the group
        // price.
        mGoodsPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mGoodsSalesNum = (TextView) findViewById(R.id.mGoodsSalesNum);
        mPlayMethod = (TextView) findViewById(R.id.mPlayMethod);
        mCollageLayout = findViewById(R.id.mCollageLayout);
        mCollageGroupAdapter = (AdapterViewFlipper) findViewById(R.id.mCollageGroupAdapter);
        findViewById(R.id.mHome).setOnClickListener(v -> finish());
        findViewById(R.id.mContact).setOnClickListener(v -> showCallDialog());
        mBuy = (TextView) findViewById(R.id.mBuy);
        mBuy.setOnClickListener(v -> showProductDialog());
        mCollageBuy = (TextView) findViewById(R.id.mCollageBuy);
        // The bottom-bar group button takes the same path as a pick from CollageDialog, but passes
        // an empty mitid instead of one chosen from an order.
        mCollageBuy.setOnClickListener(v -> onDialogDoCollageClick(""));
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        // The NestedScrollView scroll listener below disables pull-to-refresh on any scroll;
        // onOffsetChanged re-enables it when the app bar returns to offset 0.
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);

        ((NestedScrollView) findViewById(R.id.mNestedScrollView)).getViewTreeObserver().addOnScrollChangedListener(() ->
            mRefreshLayout.setEnabled(false)
        );
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating R.menu.toolbar supplies the share item handled by the toolbar's menu click
        // listener; returning true shows the menu.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.toolbar, menu);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null checks guard against onStart running before the views exist; autoplay and
        // flipping are stopped again in onStop.
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
        if (mADBanner != null) {
            mADBanner.startAutoPlay();
        }
        if (mCollageGroupAdapter != null) {
            mCollageGroupAdapter.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
        if (mADBanner != null) {
            mADBanner.stopAutoPlay();
        }
        if (mCollageGroupAdapter != null) {
            mCollageGroupAdapter.stopFlipping();
        }
    }

    @Override
    public void onDialogDoCollageClick(String mitid) {
        // A pick made inside CollageDialog closes that dialog first, so the attribute dialog does
        // not open on top of it.
        if (collageDialog != null) {
            collageDialog.dismiss();
        }
        GetMallGoodsDetailsResult details = mPresenter.getDetails();
        if (details == null) return;
        // true selects group purchase; the mitid from CollageDialog, or the empty one from the
        // bottom bar, is passed through unchanged.
        attrDialog = GoodsAttrDialog.newsIntent(details, true, mitid, null);
        attrDialog.show(getFragmentManager(), getLocalClassName());
    }

    // View持有Presenter的引用，等待被注入
    @Override
    public void setPresenter(GoodsDetailsContract.Presenter presenter) {
        // The presenter created in initData with this view and id arrives here, and this is the
        // only place mPresenter is set. bindPresenter starts the load, and both update callbacks
        // read mPresenter, so it must be stored first.
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void updateDetailsView() {
        // Runs after each load, including pull-to-refresh; it stops the refresh indicator and
        // redraws everything from the presenter's current details.
        mRefreshLayout.refreshComplete();
        GetMallGoodsDetailsResult result = mPresenter.getDetails();

        mBanner.releaseBanner();
        mBanner.update(result.getDetailimgs());

        mGoodsTitle.setText(result.getName());
        mGoodsLabel.setText(result.getSubname());

        mGoodsGroupPrice.setText("¥" + DecimalFormatUtils.format(result.getMinprice()));
        // The group-buy button copies the group price text exactly; the single-buy button shows
        // getSminprice instead.
        mCollageBuy.setText(mGoodsGroupPrice.getText());
        mGoodsPrice.setText("¥" + DecimalFormatUtils.format(result.getMarkprice()));
        mBuy.setText("¥" + DecimalFormatUtils.format(result.getSminprice()));
        // For example, grouppeople 3 and sealnum 120 give "3人拼·已拼120件".
        mGoodsSalesNum.setText(result.getGrouppeople() + "人拼·已拼" + result.getSealnum() + "件");
        // Open group orders feed the flipper together with the pay limit and the server's current
        // time. Tapping an order opens CollageDialog with that order list and limitpaytime, and
        // its pick returns through onDialogDoCollageClick.
        if (result.getOrderlist() != null && result.getOrderlist().size() > 0) {
            mAdapterFlipper = new CollageNeedOrderAdapter(this, (orders, limitpaytime) -> {
                collageDialog = CollageDialog.newsIntent(orders, limitpaytime);
                collageDialog.setOnDialogDoCollageListener(this);
                collageDialog.show(getFragmentManager(), getLocalClassName());
            });
            mCollageGroupAdapter.setAdapter(mAdapterFlipper);
            mAdapterFlipper.setNewData(result.getOrderlist(), result.getLimitpaytime(), result.getNowtime(), mCollageGroupAdapter);
        } else {
            // 如果没有订单的话就隐藏人数布局
            mCollageLayout.setVisibility(View.GONE);
        }
        // 是否有货
        int stock = 0;
        // Stock is summed over all hidden attribute entries. A null list, an empty list or
        // all-zero stocks leave it at 0; for example, stocks 0 and 0 sum to 0 and the page shows
        // sold out.
        if (result.getHideattr() != null)
            for (GetMallGoodsDetailsResult.HideattrBean k : result.getHideattr()) {
                stock += k.getStock();
            }
        // Sold out shows the mState badge, and both buy buttons turn grey and are disabled.
        if (stock == 0) {
            mState.setVisibility(View.VISIBLE);
            mCollageBuy.setEnabled(false);
            mCollageBuy.setBackgroundColor(getResources().getColor(R.color.base_title_gray));
            mBuy.setBackgroundColor(getResources().getColor(R.color.base_title_gray));
            mBuy.setEnabled(false);
        }
        // Runs on every load, so the tab pages use the latest intro, params and comment count.
        addAboutFragment(result);
    }

    @Override
    public void updateTopAdView() {
        List<String> imgs = new ArrayList<>();
        // Collects one image URL per ad in list order, so banner position n matches ad n.
        for (GetAdListResult result : mPresenter.getAdData()) {
            imgs.add(result.getImgurl());
        }
        mADBanner.releaseBanner();
        mADBanner.update(imgs);
        // getAdData() is read again at click time, so the position indexes the list that is
        // current when tapped.
        mADBanner.setOnBannerListener(position ->
                ChoiceSkip.openAdResult(this, mPresenter.getAdData().get(position)));
    }

    private void addAboutFragment(GetMallGoodsDetailsResult result) {
        // The comment page is built from the routed id, while the other two pages are built from
        // this result.
        detailsFragment = GoodsDetailsFragment.newsIntent(result.getIntro());
        paramsFragment = GoodsParamsFragment.newsIntent(result.getParams());
        commentFragment = GoodsCommentFragment.newsIntent(id);
        mAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(detailsFragment);
        fragments.add(paramsFragment);
        fragments.add(commentFragment);
        mAdapter.setFragments(fragments);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        // setupWithViewPager recreates the tabs from the adapter's three pages, so titles are set
        // afterwards by index: 0 details, 1 parameters, 2 comments.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.getTabAt(0).setText("图文详情");
        mTabLayout.getTabAt(1).setText("产品参数");
        // The count is shown only when positive; for example, 12 gives "评价(12)" and 0 gives just
        // "评价".
        mTabLayout.getTabAt(2).setText("评价" + (result.getComentnum() > 0 ? "(" + result.getComentnum() + ")" : ""));
        // Selecting a tab moves the pager to the same index; unselect and reselect need no action.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public View getStatueLayout(int statueType) {
        // Returns null for every status type, so this page supplies no status view.
        return null;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is allowed only while the app bar is fully expanded at offset 0, and its
        // enabled state is left untouched while a refresh is running.
        if (!mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setEnabled(verticalOffset == 0);
        }
        // There are three bands. At 0, the title and toolbar are transparent. At or past the
        // banner height minus the title height, the title is opaque 0x333333. Between the two,
        // alpha grows linearly: banner 600 px, title 100 px and offset -250 give 250*255/500 = 127
        // for both the grey title and the white toolbar.
        if (verticalOffset == 0) {
            isExpended = false;
            mTitle.setTextColor(Color.TRANSPARENT);
            toolbar.setBackgroundColor(Color.TRANSPARENT);
        } else if (Math.abs(verticalOffset) >= mBanner.getHeight() - mTitle.getHeight()) {
            // 关闭了
            if (!isExpended) {
                // The flag makes the opaque colour apply once per collapse rather than on every
                // offset change in that band.
                isExpended = true;
                mTitle.setTextColor(0xFF333333);
            }
        } else {
            mTitle.setTextColor(Color.argb(Math.abs(verticalOffset) * 255 / (mBanner.getHeight() - mTitle.getHeight()), 0x33, 0x33, 0x33));
            toolbar.setBackgroundColor(Color.argb(Math.abs(verticalOffset) * 255 / (mBanner.getHeight() - mTitle.getHeight()), 255, 255, 255));
        }
    }

    @Override
    protected void onResume() {
        // The offset listener is added here and removed in onPause, so offset changes are handled
        // only while the activity is in the foreground.
        super.onResume();
        /**
         * APPBarlayout添加监听事件
         */
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    /**
     * 显示拨打电话的dialog
     */
    private void showCallDialog() {
        GetMallGoodsDetailsResult details = mPresenter.getDetails();
        // A server phone number of at least 5 characters is needed; a shorter or missing number
        // leaves the button without effect.
        if (details == null || details.getServertel() == null ||
                details.getServertel().length() < 5) return;
        // The dialog is built once with the number seen on first use and reused on later taps.
        if (null == callPhoneDialog) {
            callPhoneDialog = new CallPhoneDialog(this, details.getServertel());
        }
        callPhoneDialog.show();
    }

    /**
     * 显示单独购买的规格选择dialog
     */
    private void showProductDialog() {
        GetMallGoodsDetailsResult details = mPresenter.getDetails();
        if (details == null) return;
        // false selects single purchase and carries the routed oid and fxid; the "product" tag
        // suffix keeps it apart from the group dialog's tag.
        productDialog = GoodsAttrDialog.newsIntent(details, false, oid, fxid);
        productDialog.show(getFragmentManager(), getLocalClassName() + "product");
    }

    /**
     * 显示分享菜单dialog
     */
    private void showShareDialog() {
        GetMallGoodsDetailsResult details = mPresenter.getDetails();
        if (details == null) return;
        // The share dialog is built once, and only when a share URL exists; otherwise it stays
        // null and the method returns. siteid is appended with "&" when the URL already has "?"
        // and with "?" otherwise. The first detail image, or an empty string, becomes the share
        // image.
        if (mShareDialog == null && details.getShareurl() != null) {
            mShareDialog = CollageShareDialog.newsIntent(new ShareData(details.getName(),
                    details.getSubname(),
                    details.getDetailimgs() != null && !details.getDetailimgs().isEmpty() ? details.getDetailimgs().get(0) : "",
                    details.getShareurl() + (details.getShareurl().contains("?") ? "&" : "?") +
                            "siteid=" + "10022"));

            // Tapping the QR option in the share dialog calls back onClickQRCode.
            mShareDialog.setOnClickQRCodeListener(this);
        }
        if (mShareDialog == null) return;
        mShareDialog.show(getFragmentManager(), this.getLocalClassName());
    }

    @Override
    public void onClickQRCode() {
        // This is reached only from the share dialog, which exists only after details with a share
        // URL have loaded. The QR dialog is built once from those details, with the formatted
        // market and group prices and the same siteid URL, and is then reused.
        GetMallGoodsDetailsResult details = mPresenter.getDetails();
        if (mQRCodeDialog == null) {
            GoodsQRCodeData goodsQRCodeData = new GoodsQRCodeData(details.getName(),
                    DecimalFormatUtils.format(details.getMarkprice()),
                    DecimalFormatUtils.format(details.getMinprice()),
                    details.getDetailimgs() != null && !details.getDetailimgs().isEmpty() ? details.getDetailimgs().get(0) : "",
                    details.getShareurl() + (details.getShareurl().contains("?") ? "&" : "?") +
                            "siteid=" + "10022", true);
            mQRCodeDialog = ShareQRcodeImageDialog.newsIntent(goodsQRCodeData);
            // Passes the GOODS share type and this product's id to the QR dialog.
            mQRCodeDialog.setShareAddGoldParams(ShareUtil.SHARE_CONNECT_TYPE.GOODS, id);
        }
        mQRCodeDialog.show(getFragmentManager(), getLocalClassName());
    }
}
