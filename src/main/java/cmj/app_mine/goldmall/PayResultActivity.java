/*
 * Shows the result of a gold-mall order payment. initData restores the order id and success flag
 * from the saved-state bundle, creates the presenter and asks it for the order detail. The
 * presenter then calls updateActiveList, which reads the cached detail back from it and fills the
 * views that initView looked up. The back-home button clears the activity list that initData added
 * this screen to.
 */
package cmj.app_mine.goldmall;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.presenter.GoldPayResultPresenter;
import cmj.app_mine.contract.GoldPayResultContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import app.baselibrary.util.ActivityUtils;
import app.baselibrary.util.ImageUtils;

public class PayResultActivity extends BaseActivity implements View.OnClickListener, GoldPayResultContract.View {

    /**
     * Bundle key for the order id; initData reads it only from savedInstanceState, so a fresh
     * launch leaves orderId null.
     */
    public static final String KEY_ORDER_ID = "PAY_RESULT_ORDERID";

    /**
     * Bundle key for the payment success flag restored alongside the order id.
     */
    public static final String KEY_IS_SUCCESS = "IS_SUCCESS";

    private ImageView goodsIcon;
    private TextView goodsName;
    private TextView goodsDate;
    private TextView goodsPrice;
    private TextView goodsTicket;
    private TextView orderNum;

    /**
     * Assigned only through setPresenter/attachPresenter; every later call here goes through it.
     */
    private GoldPayResultContract.Presenter presenter;

    private String orderId;

    private boolean isSuccess;


    @Override
    public void setPresenter(GoldPayResultContract.Presenter presenter) {
        attachPresenter((GoldPayResultContract.Presenter) presenter);
    }

    /**
     * The steps run in a fixed order: state is restored first, so requestData gets the saved
     * orderId.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            orderId = savedInstanceState.getString(KEY_ORDER_ID);
            isSuccess = savedInstanceState.getBoolean(KEY_IS_SUCCESS);
        }
        // The next line uses presenter right away, so this constructor must already have handed
        // itself to setPresenter.
        new GoldPayResultPresenter(this);
        presenter.requestData(orderId);

        // Registers this activity so that the back-home button's clearActivityList call can reach
        // it.
        ActivityUtils.addActivity(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_gold_order_pay_result;
    }

    @Override
    public void initView() {
        goodsIcon = findViewById(R.id.mine_g_o_result_goods_icon);
        goodsName = findViewById(R.id.result_goods_name);
        goodsDate = findViewById(R.id.result_goods_date);
        goodsPrice = findViewById(R.id.result_goods_price);
        goodsTicket = findViewById(R.id.result_goods_ticket);
        orderNum = findViewById(R.id.result_order_num);
        TextView btnHome = findViewById(R.id.result_back_home);
        btnHome.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back-home button is wired to this listener in initView.
        if (id == R.id.result_back_home) {
            ActivityUtils.clearActivityList();
        }
    }

    /**
     * Runs after the presenter has loaded the order; a null detail leaves every view unchanged.
     */
    @Override
    public void updateActiveList() {
        GetGoldOrderDetailResult data = presenter.getActiveData();
        if (null != data) {
            ImageUtils.loadImage(this, data.getImage(), goodsIcon, ImageUtils.ImageType.XINWENLIEBIAO);
            goodsName.setText(data.getTitle());
            goodsDate.setText(data.getOrdertime());
            // The prefix is 5 characters, so the span below starting at index 5 colors only the
            // value, e.g. "兑换价格：100金币" colors "100金币".
            String priceStr = "兑换价格：";
            // Buy type 0 is gold only; any other type adds the cash part, e.g. gold 100 and price
            // 20 give "兑换价格：100金币+20元".
            if (data.getBuytype() == 0) {
                priceStr += (data.getGoldprice() + "金币");
            }else {
                priceStr += (data.getGoldprice() + "金币+" + data.getOrderprice() + "元");
            }
            SpannableString spannableString = new SpannableString(priceStr);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
            spannableString.setSpan(colorSpan,5,spannableString.length(),SpannedString.SPAN_INCLUSIVE_EXCLUSIVE);
            goodsPrice.setText(spannableString);
            // The voucher line is filled in and made visible only for buy type 0; for other types
            // it keeps whatever visibility and text it had.
            if (data.getBuytype() == 0) {
                if (goodsTicket.getVisibility() == View.GONE) {
                    goodsTicket.setVisibility(View.VISIBLE);
                }
                // "券码：" is 3 characters, which is why this span starts at index 3.
                String sn = "券码：" + data.getSn();
                SpannableString snSpannableString = new SpannableString(sn);
                ForegroundColorSpan snColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                snSpannableString.setSpan(snColorSpan,3,snSpannableString.length(),SpannedString.SPAN_INCLUSIVE_EXCLUSIVE);
                goodsTicket.setText(snSpannableString);
            }
            // "订单编号：" is 5 characters; the same colorSpan instance as the price line is applied
            // from index 5.
            String orderNo = "订单编号：" + data.getOrderid();
            SpannableString orderSpannableString = new SpannableString(orderNo);
            orderSpannableString.setSpan(colorSpan,5,orderSpannableString.length(),SpannedString.SPAN_INCLUSIVE_EXCLUSIVE);
            orderNum.setText(orderSpannableString);
        }
    }

    @Override
    public View getStatueLayout(int layoutId) {
        return null;
    }

    /**
     * Stores the presenter and calls bindPresenter so it is tied to this view before any request
     * is made.
     */
    public void attachPresenter(GoldPayResultContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }
}
