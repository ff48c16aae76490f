/*
 * Shows one gold-mall product: an image carousel, purchase notes, price, mailing support, an
 * optional delivery address and HTML detail in a web view, plus a buy button gated by the user's
 * gold. initView builds the views and the web view. initData reads the goods id, creates the
 * presenter and asks it for data, and results come back through updateActiveList, showBottomBtn
 * and updateAddressView. The chosen address is shared state: updateAddressView or a result from
 * the address screens sets it, and the address row's click handler reads it to pick which screen
 * to open. onDestroy tears the web view down before the base class runs.
 */
package cmj.app_mine.goldmall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cmj.app_mine.R;
import cmj.app_mine.presenter.GoodsMallDetailPresenter;
import cmj.app_mine.contract.GoodsMallDetailContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.IntentKeys;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetGoldMallDetailResult;
import app.baselibrary.util.ActivityUtils;
import app.baselibrary.util.ToastUtil;
import app.baselibrary.util.WebViewUtil;
import cmj.baselibrary.util.DecimalFormatUtils;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerLoader;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币商品详情
 */
public class GoldMallDetailActivity extends BaseActivity implements GoodsMallDetailContract.View {

    /**
     * Bundle key for the goods id. GoldMallActivity writes it when opening this screen, and
     * initData reads it back from savedInstanceState.
     */
    public static final String EXTRA_GOODS_ID = "MINE_GOLD_MALL_DETAIL";

    private Banner banner;
    private LinearLayout contentLayout;
    private TextView knowText;
    private TextView receiveText;
    private TextView priceText;
    private TextView buyButton;
    private RelativeLayout addressLayout;
    private TextView addressNameText;
    private TextView addressAddText;
    private ProgressBar progressBar;

    private TWebView webView;

    private String goodsId;
    /**
     * Current delivery address. It is null until updateAddressView or onActivityResult sets it,
     * and the address click handler branches on it.
     */
    private GetAddressDetailsResult address;
    private GoodsMallDetailContract.Presenter presenter;

    @Override
    public void setPresenter(GoodsMallDetailContract.Presenter presenter) {
        attachPresenter((GoodsMallDetailContract.Presenter) presenter);
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // All loading happens only when savedInstanceState is non-null; otherwise goodsId stays
        // null and no request is sent.
        if (savedInstanceState != null) {
            goodsId = savedInstanceState.getString(EXTRA_GOODS_ID);
            // The requestData call below uses the presenter field, which only attachPresenter
            // assigns. The request is keyed by goodsId.
            new GoodsMallDetailPresenter(this);
            // 请求接口
            presenter.requestData(goodsId);
            ActivityUtils.addActivity(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_gold_mall_detail;
    }

    @Override
    public void initView() {
        banner = findViewById(R.id.mine_gold_mall_mBanner);
        banner.setBannerStyle(4);
        banner.setImageLoader(new BannerLoader());
        banner.setIndicatorGravity(7);
        knowText = findViewById(R.id.gold_mall_detail_know);
        priceText = findViewById(R.id.gold_mall_detail_price);
        buyButton = findViewById(R.id.gold_mall_detail_btn);
        receiveText = findViewById(R.id.gold_mall_detail_receive);
        contentLayout = findViewById(R.id.gold_mall_detail_content);
        addressLayout = findViewById(R.id.gold_mall_detail_address);
        addressNameText = findViewById(R.id.gold_mall_detail_address_name_and_phone);
        addressAddText = findViewById(R.id.gold_mall_detail_address_add);
        progressBar = findViewById(R.id.gold_mall_detail_progress);

        // The web view is built in code and becomes the only child of contentLayout, which is the
        // parent onDestroy later detaches it from.
        webView = new TWebView(this);
        WebViewUtil.initWebView(webView, this);
        webView.setWebViewClient(new TWebViewClient(this, webView, true));
        webView.setWebChromeClient(new TWebChromeClient(this));
        contentLayout.removeAllViews();
        contentLayout.addView(webView);
        // 14 is the baseline that the text zoom below scales from.
        webView.getSettings().setDefaultFontSize(14);
        int textSize = BaseApplication.getInstance().getFontSize();
        // Maps the app font size to a text zoom relative to the 14 baseline: 14 gives 100%, 16
        // gives 114% (16/14), and 18 gives 129% (18/14). Every other value gives 143%, which is
        // the ratio for 20.
        webView.getSettings().setTextZoom(textSize == 14 ? 100 : textSize == 16 ? 114 : textSize == 18 ? 129 : 143);

        addressNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users with a known address go to the select screen with its id;
                // otherwise they go to the edit screen. Both use request code 4098, which
                // onActivityResult matches. Users who are not logged in only get a toast.
                if (BaseApplication.getInstance().isLogin()) {
                    if (address != null) {
                        UIRouter.getInstance()
                                .openUri(GoldMallDetailActivity.this
                                        , "jzrb://mine/selectaddress?addressid=" + address.getAddressid()
                                        , null
                                        , 4098);
                    } else {
                        UIRouter.getInstance()
                                .openUri(GoldMallDetailActivity.this
                                        , "jzrb://mine/editaddress"
                                        , null
                                        , 4098);
                    }
                } else {
                    ToastUtil.show("您还没有登录哦，请先登录！");
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateActiveList() {
        GetGoldMallDetailResult data = presenter.getActiveData();
        // Without data only the banner is hidden; the other fields keep whatever they showed
        // before.
        if (data == null){
            banner.setVisibility(View.GONE);
            return;
        }
        // Builds one title per detail image, each the product name, so banner.update gets two
        // lists of equal length. For example, three images yield three copies of the name.
        List<String> titles = new ArrayList<>();
        for (String content : data.getDetailimg()) {
            titles.add(data.getName());
        }
        banner.update(data.getDetailimg(), titles);
        banner.setVisibility(View.VISIBLE);
        banner.start();
        banner.setOnBannerListener(position -> onBannerClick(position));

        // 活动须知信息
        knowText.setText(data.getPurchaseinfo());

        // 设置兑换选项
        if (data.getBuytype() == 0) {
            // buytype 0 is a gold-only price. The address row is hidden and the price reads, for
            // example, "500金币" for goldprice 500.
            if (addressLayout.getVisibility() == View.VISIBLE) {
                addressLayout.setVisibility(View.GONE);
            }
            priceText.setText(data.getGoldprice() + "金币");
        } else {
            // Any other buytype shows the address row and adds a cash part formatted from
            // groupprice.
            if (addressLayout.getVisibility() == View.GONE) {
                addressLayout.setVisibility(View.VISIBLE);
            }
            priceText.setText(data.getGoldprice() + "金币+￥" + DecimalFormatUtils.format(data.getGroupprice().floatValue()));
        }

        // 设置是否可以邮寄
        if (data.getReceivetype() != 0) {
            // Mailable goods overwrite the price text set above with "<gold>金币+<groupprice>元(包邮)",
            // whatever the buytype.
            receiveText.setText("支持邮寄");
            String price = data.getGoldprice() + "金币+" + data.getGroupprice() + "元(包邮)";
            RelativeSizeSpan redSizeSpan = new RelativeSizeSpan(0.7f);
            SpannableString ss = new SpannableString(price);
            // The span covers the last four characters, "(包邮)", shrinking them to 70% while the
            // digits and 元 stay full size. For example, "500金币+9.9元(包邮)" has 14 characters, so the
            // span runs from index 10 to 14.
            ss.setSpan(redSizeSpan, price.length() - 4, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceText.setText(ss);
        } else {
            receiveText.setText("不支持邮寄");
        }

        // 加载详细内容
        webView.loadData(data.getDetail());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showBottomBtn(int goldNum) {
        // Hides the loading spinner once the gold count arrives.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        // Enabled only when goldNum reaches the product's gold price. For example, 500 gold
        // against a price of 500 shows "立即兑换", while 499 shows the grey "金币不足" and sets no
        // listener here.
        if (goldNum >= presenter.getActiveData().getGoldprice()) {
            // activeData is captured at this call, while goodsId is read from the field when the
            // button is clicked.
            GetGoldMallDetailResult activeData = presenter.getActiveData();
            buyButton.setText("立即兑换");
            buyButton.setBackground(ContextCompat.getDrawable(this, R.drawable.mine_shape_rect_red));
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(GoldMakeSureOrderActivity.createIntent(GoldMallDetailActivity.this, activeData, goodsId));
                }
            });
        } else {
            buyButton.setText("金币不足");
            buyButton.setBackground(ContextCompat.getDrawable(this, R.drawable.mine_shape_rect_grey));
        }
        // The button is revealed only after the gold check has set its text and colour.
        if (buyButton.getVisibility() == View.GONE) {
            buyButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateAddressView() {
        // Only the first address in the presenter's list is used. An empty or null list leaves
        // address unchanged, so the row's click still opens the edit screen if none was ever set.
        if (presenter.getAddressData() != null && presenter.getAddressData().size() > 0){
            address = (GetAddressDetailsResult) presenter.getAddressData().get(0);
            // Two-line text: name and phone separated by three spaces, then province, city, county
            // and street joined without separators.
            String message = address.getReceivename() + "   " + address.getMobilephone() + "\n"
                    + address.getProvince() + address.getCity() + address.getCounty() + address.getAddress();
            addressNameText.setText(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and a non-null Intent are checked, not resultCode. The address
        // parcelable under IntentKeys.ADDRESS replaces the current one.
        if (requestCode == 4098 && data != null) {
            address = data.getParcelableExtra(IntentKeys.ADDRESS);
            // Uses the same two-line format as updateAddressView, rebuilt from the returned
            // address.
            String message = address.getReceivename() + "   " + address.getMobilephone() + "\n"
                    + address.getProvince() + address.getCity() + address.getCounty() + address.getAddress();
            addressNameText.setText(message);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void attachPresenter(GoodsMallDetailContract.Presenter presenter) {
        this.presenter = presenter;
        // bindPresenter is called as soon as the presenter is attached.
        this.presenter.bindPresenter();
    }

    private static void onBannerClick(int position) {
    }

    @Override
    public void onStart() {
        // Auto-play runs only between onStart and onStop, so the carousel does not scroll while
        // the screen is not visible.
        super.onStart();
        // 开始轮播
        if (banner != null) banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 停止轮播
        if (banner != null) banner.stopAutoPlay();
    }

    @Override
    protected void onDestroy() {
        // Empties the content, clears history and detaches the view from contentLayout before
        // destroy(), so the destroyed view is out of the hierarchy. Nulling the field keeps a
        // repeat call from touching it again.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
