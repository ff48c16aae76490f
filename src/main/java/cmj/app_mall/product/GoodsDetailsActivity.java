/*
 * Product detail screen, registered at the route "/productdetails". The injected id builds a
 * presenter, which setPresenter stores and binds. updateDetailsView and updateTopAdView then
 * render the presenter's current details and ads into the banners, labels, stock-dependent buy
 * button and three tabs of child fragments. Pull-to-refresh binds the presenter again, and the app
 * bar offset fades in the toolbar title and background as the header collapses. The spec, buy,
 * contact, share and QR actions open dialogs that are created on first use from the latest details
 * and cached in fields.
 */
package cmj.app_mall.product;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.app_mall.adapter.MyViewPagerAdapter;
import cmj.app_mall.contract.GoodsDetailsContract;
import cmj.app_mall.data.GoodsQRCodeData;
import cmj.app_mall.dialog.GoodsAttrDialog;
import cmj.app_mall.dialog.ShareQRcodeImageDialog;
import cmj.app_mall.presenter.GoodsDetailsPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetMallGoodsDetailsResult;
import cmj.baselibrary.dialog.CallPhoneDialog;
import cmj.baselibrary.dialog.CollageShareDialog;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.DecimalFormatUtils;
import cmj.baselibrary.util.ShareUtil;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerImageLoader;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;

@RouteNode(path = "/productdetails")
public class GoodsDetailsActivity extends BaseActivity implements GoodsDetailsContract.View, AppBarLayout.OnOffsetChangedListener, CollageShareDialog.OnClickQRCodeListener {
    /**
     * Filled from the intent by the generated injector; id drives the presenter, the comments tab
     * and the QR share, while fxid is only passed on to the attribute dialog.
     */
    @Autowired
    String id;
    @Autowired
    String fxid;
    private GoodsDetailsContract.Presenter mPresenter;

    /**
     * Set once the title has reached full opacity, so the opaque color is applied only once per
     * collapse; it is cleared when the header is fully expanded again.
     */
    private boolean isExpended;

    private RefreshLayout mRefreshLayout;
    private Toolbar toolbar;
    private TextView mTitle;
    private Banner mBanner, mADBanner;
    private TabLayout mTabLayout;
    private TextView mGoodsTitle, mGoodsLabel, mGoodsPriceArea, mGoodsSalesNum, mGoodsParams;
    private View mBuy;
    private AppBarLayout appBarLayout;
    private ViewPager mViewPager;

    private MyViewPagerAdapter mAdapter;
    private GoodsDetailsFragment detailsFragment;
    private GoodsParamsFragment paramsFragment;
    private GoodsCommentFragment commentFragment;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Relies on initView having already assigned mTitle and mRefreshLayout.
        mTitle.setText("商品详情");

        mRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean automatic) {
                // Rebinding reloads the data; updateDetailsView then calls refreshComplete to end
                // the spinner.
                mPresenter.bindPresenter();
            }
        });

        new GoodsDetailsPresenter(this, id);

        ActivityUtil.addActivity(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_activity_goods_details;
    }

    @Override
    public void initView() {
        mRefreshLayout = findViewById(R.id.mRefreshLayout);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.fanhui);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> GoodsDetailsActivity.this.finish());
        // Returning false leaves the click unconsumed after the share dialog is shown.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.share) {
                showShareDialog();
            }
            return false;
        });
        mTitle = findViewById(R.id.mTitle);

        //商品图片
        mBanner = findViewById(R.id.mBanner);
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setIndicatorGravity(1);

        //顶部广告位
        mADBanner = findViewById(R.id.mADBanner);
        mADBanner.setBannerStyle(1);
        mADBanner.setImageLoader(new BannerImageLoader());
        mADBanner.setIndicatorGravity(1);

        //商品标题
        mGoodsTitle = findViewById(R.id.mGoodsTitle);

        //商品标签
        mGoodsLabel = findViewById(R.id.mGoodsLabel);

        //价格范围
        mGoodsPriceArea = findViewById(R.id.mGoodsPriceArea);

        //销售数量
        mGoodsSalesNum = findViewById(R.id.mGoodsSalesNum);

        //商品规格
        mGoodsParams = findViewById(R.id.mGoodsParams);
        // The spec row and the buy button open the same attribute dialog.
        mGoodsParams.setOnClickListener(view -> showProductDialog());

        //首页
        findViewById(R.id.mHome).setOnClickListener(view -> GoodsDetailsActivity.this.finish());

        //联系
        findViewById(R.id.mContact).setOnClickListener(view -> showCallDialog());

        //购买
        mBuy = findViewById(R.id.mBuy);
        mBuy.setOnClickListener(view -> showProductDialog());

        mTabLayout = findViewById(R.id.mTabLayout);
        mViewPager = findViewById(R.id.mViewPager);

        appBarLayout = findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(this);

        NestedScrollView view = findViewById(R.id.mNestedScrollView);
        // Any scroll inside the nested content disables pull-to-refresh; onOffsetChanged turns it
        // back on only when the app bar is fully expanded.
        view.getViewTreeObserver().addOnScrollChangedListener(() ->
                GoodsDetailsActivity.this.mRefreshLayout.setEnabled(false)
        );
    }

    @Override
    public View getStatueLayout(int resID) {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.toolbar, menu);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because the lifecycle may start before initView has assigned the banner; only
        // the product banner is auto-played.
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void setPresenter(GoodsDetailsContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void updateDetailsView() {
        mRefreshLayout.refreshComplete(true);

        final GetMallGoodsDetailsResult data = mPresenter.getDetails();
        // Drops the cached attribute dialog so the next open is built from the refreshed details,
        // such as new prices or stock.
        productDialog = null;

        mBanner.setImages(data.getDetailimgs()).start();

        mGoodsTitle.setText(data.getName());

        mGoodsLabel.setText(data.getSubname());

        // With equal minimum and maximum prices only one price is shown; otherwise both are
        // formatted and joined by a hyphen after the yen sign.
        mGoodsPriceArea.setText("¥" + DecimalFormatUtils.format(data.getMinprice()) + (data.getMinprice() != data.getMaxprice() ? "-" + DecimalFormatUtils.format(data.getMaxprice()) : ""));

        mGoodsSalesNum.setText("已售" + data.getSealnum() + "件");

        // Stock is summed over all hidden attribute entries; for example, entries with stock 0 and
        // 0 give 0, which greys out and disables the buy button, while a null list also counts as
        // 0.
        int totalStock = 0;
        if (data.getHideattr() != null) {
            for (GetMallGoodsDetailsResult.HideattrBean bean : data.getHideattr()) {
                totalStock += bean.getStock();
            }
        }
        if (totalStock == 0) {
            mBuy.setBackgroundColor(getResources().getColor(R.color.base_title_gray));
            mBuy.setEnabled(false);
        }

        // Rebuilt on every details update, so each tab receives freshly created fragments.
        addAboutFragment(data);
    }

    @Override
    public void updateTopAdView() {
        List<String> list = new ArrayList<>();

        // Images are collected in the presenter's order, so a banner click position indexes the
        // same entry of getAdData.
        for (GetAdListResult adData : mPresenter.getAdData()) {
            list.add(adData.getImgurl());
        }

        // Releases the old images before the new list is loaded into the ad banner.
        mADBanner.releaseBanner();
        mADBanner.update(list);
        mADBanner.setOnBannerListener(position -> ChoiceSkip.openAdResult(GoodsDetailsActivity.this, mPresenter.getAdData().get(position)));
    }

    private void addAboutFragment(GetMallGoodsDetailsResult data) {

        // Each tab gets its own slice of the data: the intro markup, the parameter list, and the
        // product id for loading comments.
        detailsFragment = GoodsDetailsFragment.newsIntent(data.getIntro());

        paramsFragment = GoodsParamsFragment.newsIntent(data.getParams());

        commentFragment = GoodsCommentFragment.newsIntent(id);

        mAdapter = new MyViewPagerAdapter(getSupportFragmentManager());

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(detailsFragment);
        fragmentList.add(paramsFragment);
        fragmentList.add(commentFragment);

        mAdapter.setFragments(fragmentList);

        mViewPager.setAdapter(mAdapter);

        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());

        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are set afterwards
        // by index 0 to 2, matching the order in fragmentList.
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.getTabAt(0).setText("图文详情");
        mTabLayout.getTabAt(1).setText("产品参数");
        // The count is shown only when positive; 12 gives "评价(12)", while 0 gives plain "评价".
        mTabLayout.getTabAt(2).setText("评价" + (data.getComentnum() > 0 ? "(" + data.getComentnum() + ")" : ""));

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
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is allowed only when the header is fully expanded, that is, at offset 0.
        mRefreshLayout.setEnabled(verticalOffset == 0);
        if (verticalOffset == 0) {
            isExpended = false;
            // A color value of 0 is fully transparent, so the title is hidden over the expanded
            // banner.
            mTitle.setTextColor(0);
        } else if (Math.abs(verticalOffset) >= mBanner.getHeight() - mTitle.getHeight()) {
            if (!isExpended) {
                isExpended = true;
                mTitle.setTextColor(0xff333333);
            }
        } else {
            mTitle.setTextColor(Color.argb(Math.abs(verticalOffset) * 255 / (mBanner.getHeight() - mTitle.getHeight()), 51, 51, 51));
            toolbar.setBackgroundColor(Color.argb(Math.abs(verticalOffset) * 255 / (mBanner.getHeight() - mTitle.getHeight()), 255, 255, 255));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The offset listener is attached only while the activity is in the foreground and removed
        // again in onPause.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    CallPhoneDialog callPhoneDialog;

    private void showCallDialog() {
        GetMallGoodsDetailsResult data = mPresenter.getDetails();
        // Nothing happens without details or when the service number is null or shorter than 5
        // characters; the dialog is cached with the first valid number.
        if (data == null || data.getServertel() == null || data.getServertel().length() < 5) {
            return;
        }

        if (callPhoneDialog == null) {
            callPhoneDialog = new CallPhoneDialog(this, data.getServertel());
        }
        callPhoneDialog.show();
    }

    private GoodsAttrDialog productDialog;

    private void showProductDialog() {
        if (mPresenter.getDetails() == null) {
            return;
        }
        if (productDialog == null) {
            // Built lazily from the current details and cleared by updateDetailsView whenever the
            // details change.
            productDialog = GoodsAttrDialog.newsIntent(mPresenter.getDetails(), false, null, fxid);
        }
        productDialog.show(getFragmentManager(), getLocalClassName());
    }

    private CollageShareDialog mShareDialog;

    private void showShareDialog() {
        GetMallGoodsDetailsResult data = mPresenter.getDetails();
        if (data == null) {
            return;
        }

        if (mShareDialog == null) {
            // Sharing is offered only when a share url exists. siteid=10022 is appended with "&"
            // if the url already has a query and with "?" otherwise, so a url ending in ?id=3
            // becomes ?id=3&siteid=10022. The first detail image is the cover, or an empty string
            // when there are no images.
            if (data.getShareurl() != null) {
                mShareDialog = CollageShareDialog.newsIntent(
                        new ShareData(data.getName(), data.getSubname(), data.getDetailimgs() != null && !data.getDetailimgs().isEmpty() ? data.getDetailimgs().get(0) : "", data.getShareurl() + (data.getShareurl().contains("?") ? "&" : "?") + "siteid=" + "10022")
                );

                // QR-code clicks in the share dialog come back to onClickQRCode on this activity.
                mShareDialog.setOnClickQRCodeListener(this);
            } else {
                return;
            }
        }

        mShareDialog.show(getFragmentManager(), getLocalClassName());
    }

    private ShareQRcodeImageDialog mQRCodeDialog;

    @Override
    public void onClickQRCode() {
        // Reached only from the share dialog, which is built only when details and a share url
        // existed, so data and its share url are used without checks. The url gets the same siteid
        // suffix as in showShareDialog.
        GetMallGoodsDetailsResult data = mPresenter.getDetails();
        if (mQRCodeDialog == null) {
            GoodsQRCodeData goodsQRCodeData = new GoodsQRCodeData(
                    data.getName(),
                    DecimalFormatUtils.format(data.getMarkprice()),
                    DecimalFormatUtils.format(data.getMinprice()),
                    data.getDetailimgs() != null && !data.getDetailimgs().isEmpty() ? data.getDetailimgs().get(0) : "", data.getShareurl() + (data.getShareurl().contains("?") ? "&" : "?") + "siteid=" + "10022",
                    false
            );

            mQRCodeDialog = ShareQRcodeImageDialog.newsIntent(goodsQRCodeData);
            // Tags the share with the GOODS connect type and this product id.
            mQRCodeDialog.setShareAddGoldParams(ShareUtil.SHARE_CONNECT_TYPE.GOODS, id);
        }
        mQRCodeDialog.show(getFragmentManager(), getLocalClassName());
    }
}
