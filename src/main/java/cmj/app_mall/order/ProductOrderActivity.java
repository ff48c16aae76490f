/*
 * Shows the detail screen for one mall order, whose id arrives in the launch bundle and is handed
 * to a new presenter. After setPresenter binds it, updateOrderView and updateLogisticsView take
 * their data from that presenter through getters, not through parameters. updateOrderView sets the
 * status label and icon from the status id. For unpaid orders it also starts a payment countdown
 * and wires the pay and cancel buttons; for shipped orders it shows the auto-confirm time and asks
 * for logistics. The countdown lives in the timer field so onDestroy can cancel it.
 */
package cmj.app_mall.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

import cmj.app_mall.R;
import cmj.app_mall.contract.ProductOrderContract;
import cmj.app_mall.data.GoPayResultData;
import cmj.app_mall.presenter.ProductOrderPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.result.GetLogisticsListResult;
import cmj.baselibrary.data.result.GetMallOrderDetailsResult;
import cmj.baselibrary.data.result.GetMallOrderListResult;
import cmj.baselibrary.dialog.CommonDialog;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.DecimalFormatUtils;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

/**
 * 商品订单详情页
 */
public class ProductOrderActivity extends BaseActivity implements ProductOrderContract.View {

    /**
     * Assigned only in setPresenter; updateOrderView and updateLogisticsView read the order and
     * logistics data from it.
     */
    private ProductOrderContract.Presenter mPresenter;

    private ImageView mOrderStateIV;//订单状态Image
    private TextView mOrderStateTV;//订单状态TextView
    private TextView mOrderStateMsgTV;//订单状态描述TextView

    private TextView mName, mPhone, mAddress;//收件信息

    private TextView mOrderLogistic;//物流信息
    private View mOrderLogisticLayout;
    private ImageView mGoodsIcon;//商品image
    private TextView mGoodsName;//商品title
    private TextView mGoodsNum;//商品num
    private TextView mGoodsMoneyValue;//商品value
    private TextView mGoodsLeaveNote;//商品留言
    private TextView mOrderDiscoutValue;//运费
    private TextView mOrderMoneyValue;//商品总额
    private TextView mOrderMessage;//订单信息
    private View mOrderBottomLayout;
    private TextView mOrderPay; //支付按钮
    private TextView mOrderCancle; //取消订单按钮
    private TextView mOrderRemainHour, mOrderRemainMinute, mOrderRemainSecond;

    /**
     * Created only for unpaid orders (status 0) and cancelled in onDestroy, so it stays null for
     * every other status.
     */
    CountDownTimer timer;
    /**
     * Built once on the first cancel click and reused after that; its confirm callback asks the
     * presenter to cancel this order.
     */
    private CommonDialog mDialog;
    /**
     * Kept so the logistics click handler can pass the order id on without going back to the
     * presenter.
     */
    private String orderid;

    @Override
    public void initData(Bundle bundle) {
        // With a null bundle no presenter is built here, so mPresenter is left unset.
        if (bundle != null) {
            orderid = bundle.getString(BaseConstant.DATA_KEY);
            new ProductOrderPresenter(orderid, this);
        }
        ActivityUtil.addActivity(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_activity_product_order;
    }

    @Override
    public void initView() {
        mOrderStateIV = (ImageView) findViewById(R.id.mOrderStateIV);
        mOrderStateTV = (TextView) findViewById(R.id.mOrderStateTV);
        mOrderStateMsgTV = (TextView) findViewById(R.id.mOrderStateMsgTV);
        mName = (TextView) findViewById(R.id.mName);
        mPhone = (TextView) findViewById(R.id.mPhone);
        mAddress = (TextView) findViewById(R.id.mAddress);
        mOrderLogistic = (TextView) findViewById(R.id.mOrderLogistic);
        mGoodsIcon = (ImageView) findViewById(R.id.mGoodsIcon);
        mGoodsName = (TextView) findViewById(R.id.mGoodsName);
        mGoodsNum = (TextView) findViewById(R.id.mGoodsNum);
        mGoodsMoneyValue = (TextView) findViewById(R.id.mGoodsMoneyValue);
        mGoodsLeaveNote = (TextView) findViewById(R.id.mGoodsLeaveNote);
        mOrderDiscoutValue = (TextView) findViewById(R.id.mOrderDiscoutValue);
        mOrderMoneyValue = (TextView) findViewById(R.id.mOrderMoneyValue);
        mOrderLogisticLayout = findViewById(R.id.mOrderLogisticLayout);
        mOrderMessage = (TextView) findViewById(R.id.mOrderMessage);
        mOrderPay = (TextView) findViewById(R.id.mOrderPay);
        mOrderCancle = (TextView) findViewById(R.id.mOrderCancle);
        mOrderRemainHour = (TextView) findViewById(R.id.mOrderRemainHour);
        mOrderRemainMinute = (TextView) findViewById(R.id.mOrderRemainMinute);
        mOrderRemainSecond = (TextView) findViewById(R.id.mOrderRemainSecond);
        mOrderBottomLayout = findViewById(R.id.mOrderBottomLayout);
    }

    @Override
    public void setPresenter(ProductOrderContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
        // bindPresenter is called only after the field is stored, so any view callback it triggers
        // can already reach mPresenter.
        this.mPresenter.bindPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateOrderView() {
        final GetMallOrderDetailsResult orederData = mPresenter.getOrederData();
        // Status ids used here: 0 unpaid, 1 paid, 2 shipped, 3 awaiting receipt, 4 awaiting
        // review, 5 done, -1 cancelled, -2 refunding, -3 refunded; any other id leaves the status
        // label and icon unchanged.
        switch (orederData.getStatusid()) {
            case 0:
                mOrderStateTV.setText("待支付");
                // Only the unpaid case starts the countdown, so only this case can reveal the
                // bottom pay/cancel bar.
                initPayTime(orederData.getNowtime(),
                        orederData.getOrdertime(),
                        orederData.getLimitpaytime());
                mOrderStateIV.setImageResource(R.drawable.base_order_state_2);

                //初始化按钮的点击事件
                mOrderPay.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    // The pay screen gets the same GoPayResultData arguments as the list screen's
                    // pay button: order id, 0, goods id as text, order price and false.
                    bundle.putParcelable(BaseConstant.DATA_KEY, new GoPayResultData(
                            orederData.getOrderid(),
                            0,
                            String.valueOf(orederData.getGoodsid()),
                            orederData.getOrderprice(),
                            false));
                    ActivityUtil.startActivity(bundle, MallPayActivity.class);
                });
                mOrderCancle.setOnClickListener(view -> {
                    if (mDialog == null) {
                        mDialog = CommonDialog.newsIntent("确定取消订单？");
                        mDialog.setOnDialogSureClickListener(s -> mPresenter.requestCancleOrder());
                    }
                    mDialog.show(getFragmentManager(), getLocalClassName());
                });
                break;
            case -3:
                mOrderStateTV.setText("已退款");
                mOrderStateIV.setImageResource(R.drawable.base_order_state_0);
                break;
            case -2:
                mOrderStateTV.setText("退款中");
                mOrderStateIV.setImageResource(R.drawable.base_order_state_0);
                break;
            case -1:
                mOrderStateTV.setText("已取消");
                mOrderStateIV.setImageResource(R.drawable.base_order_state_0);
                break;
            case 1:
                mOrderStateTV.setText("已付款");
                mOrderStateIV.setImageResource(R.drawable.base_order_state_1);
                break;
            case 2:
                mOrderStateTV.setText("已发货");
                // Statuses 2 and 3 are handled the same way: auto-confirm text plus a logistics
                // request, whose result comes back through updateLogisticsView.
                initConfrim(orederData.getDeliverytimes(),
                        orederData.getNowtime(),
                        orederData.getLimitcomftime());
                mOrderStateIV.setImageResource(R.drawable.base_order_state_1);
                mPresenter.requestLogistics();
                break;
            case 3:
                mOrderStateTV.setText("待收货");
                initConfrim(orederData.getDeliverytimes(),
                        orederData.getNowtime(),
                        orederData.getLimitcomftime());
                mOrderStateIV.setImageResource(R.drawable.base_order_state_1);
                mPresenter.requestLogistics();
                break;
            case 4:
                mOrderStateTV.setText("待评价");
                mOrderStateIV.setImageResource(R.drawable.base_order_state_1);
                break;
            case 5:
                mOrderStateTV.setText("已完成");
                mOrderStateIV.setImageResource(R.drawable.base_order_state_1);
                break;
        }
        mName.setText("收件人：" + orederData.getReceivename());
        mPhone.setText(orederData.getReceivemobile());
        mAddress.setText("收件地址：" + orederData.getReceiveaddress());
        GlideAppUtil.glide(this, orederData.getImage(), mGoodsIcon);
        mGoodsName.setText(orederData.getTitle());
        mGoodsMoneyValue.setText("¥" + DecimalFormatUtils.format(orederData.getGoodsrice()));
        mGoodsNum.setText("x" + orederData.getNumber());
        mOrderDiscoutValue.setText("¥" + DecimalFormatUtils.format(orederData.getDeliveryprice()));
        mOrderMoneyValue.setText("¥" + DecimalFormatUtils.format(orederData.getOrderprice()));
        mGoodsLeaveNote.setText("留言：" + orederData.getRemark());
        // Html.fromHtml turns the <br> tags into line breaks. Payment method and paid time appear
        // only when the status id is above 0. A paycode of exactly "appalipay" shows 支付宝 and any
        // other value shows 微信.
        mOrderMessage.setText(Html.fromHtml("订单编号：" + orederData.getOrderid() +
                "<br>创建时间：" + TimeType.getDate(orederData.getOrdertime(), "yyyy-MM-dd HH:mm:ss") +
                "<br>" +
                (orederData.getStatusid() > 0 ? "付款方式：" + (orederData.getPaycode().equals("appalipay") ? "支付宝" : "微信") + "支付" + "<br>" : "") +
                (orederData.getStatusid() > 0 ? "付款时间：" + TimeType.getDate(orederData.getPaytime(), "yyyy-MM-dd HH:mm:ss") : "")));
    }


    //初始化待支付倒计时
    private void initPayTime(String nowTime, String orderTime, int limitHours) {
        Date date1 = TimeType.date2TimeStamp(nowTime);
        Date date2 = TimeType.date2TimeStamp(orderTime);
        // Milliseconds already gone since the order was placed, by the server's own "now" time
        // rather than the device clock.
        long result = date1.getTime() - date2.getTime();
        // Remaining payment window. For example, a 2 hour limit with 30 minutes gone gives
        // 7,200,000 - 1,800,000 = 5,400,000 ms. The limit is multiplied in int arithmetic, so it
        // stays in range only up to 596 hours.
        result = limitHours * 60 * 60 * 1000 - result;
        // If the window has already passed, no timer is made and the bottom bar keeps the
        // visibility it has in the layout.
        if (result < 0) {
            return;
        }
        mOrderBottomLayout.setVisibility(View.VISIBLE);
        timer = new CountDownTimer(result, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits what is left into h/m/s. 5,400,000 ms gives hour 1, then 1,800,000 ms
                // left gives minute 30, then second 0, shown as "01", "30", "00".
                long hour = millisUntilFinished / (60 * 60 * 1000);
                millisUntilFinished = millisUntilFinished - hour * 60 * 60 * 1000;
                long minute = millisUntilFinished / (60 * 1000);
                millisUntilFinished = millisUntilFinished - minute * 60 * 1000;
                long second = millisUntilFinished / 1000;
                // Values below 10 get a leading zero; hours are not capped, so 100 or more shows
                // in full.
                mOrderRemainHour.setText(hour < 10 ? "0" + hour : String.valueOf(hour));
                mOrderRemainMinute.setText(minute < 10 ? "0" + minute : String.valueOf(minute));
                mOrderRemainSecond.setText(second < 10 ? "0" + second : String.valueOf(second));
            }

            @Override
            public void onFinish() {
                // On expiry only the screen changes: the bar is hidden and the order is shown as
                // cancelled, with no call to the presenter.
                mOrderBottomLayout.setVisibility(View.GONE);
                mOrderStateTV.setText("已取消");
                mOrderStateIV.setImageResource(R.drawable.base_order_state_0);
            }
        };
        timer.start();
    }

    //初始化自动确认收货剩余时间
    @SuppressLint("SetTextI18n")
    private void initConfrim(String deliveryTime, String nowTime, int limitDays) {
        Date date = TimeType.date2TimeStamp(nowTime);
        Date date2 = TimeType.date2TimeStamp(deliveryTime);

        // Time since delivery, by the server's "now".
        long result = date.getTime() - date2.getTime();
        // Time left before auto-confirm, with the limit in days multiplied in int arithmetic,
        // which stays in range only up to 24 days.
        result = limitDays * 24 * 60 * 60 * 1000 - result;
        // For example, 1.5 days left is 129,600,000 ms, which gives day 1 and hour 36 - 24 = 12,
        // so the text reads "1天12小时后系统自动确认收货".
        long day = result / (24 * 60 * 60 * 1000);
        long hour = result / (60 * 60 * 1000) - day * 24;
        // A part that is zero or negative is left out, so an expired window shows only
        // "后系统自动确认收货".
        mOrderStateMsgTV.setText((day > 0 ? day + "天" : "") + (hour > 0 ? hour + "小时" : "") + "后系统自动确认收货");
    }

    @Override
    public void updateLogisticsView() {
        mOrderLogisticLayout.setVisibility(View.VISIBLE);
        mOrderLogisticLayout.setOnClickListener(view -> {
            // The logistics screen gets a list-style order object that carries only the order id
            // and image.
            GetMallOrderListResult data = new GetMallOrderListResult();
            data.setOrderid(orderid);
            data.setImage(mPresenter.getOrederData().getImage());
            Bundle bundle = new Bundle();
            bundle.putParcelable(BaseConstant.DATA_KEY, data);
            ActivityUtil.startActivity(bundle, LogisticsActivity.class);
        });
        GetLogisticsListResult logisticsData = mPresenter.getLogisticsData();
        // A null or empty entry list leaves the logistics text as it was; otherwise the text of
        // the last entry is shown.
        if (logisticsData.getWuliumsg() != null && logisticsData.getWuliumsg().size() > 0) {
            mOrderLogistic.setText(logisticsData.getWuliumsg().get(logisticsData.getWuliumsg().size()-1).getAcceptStation());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public View getStatueLayout(int state) {
        return null;
    }
}
