/*
 * Shows the details of one group-buy order, reached by the /collageorder route with the order id
 * in the start bundle. mPresenter is set through setPresenter and is the source of both the order
 * data and the logistics data. updateOrderView maps the status id to the state text, the icon and
 * status-specific actions. It starts a countdown for unpaid orders and for paid orders still
 * waiting for members. For statuses 2 and 3 it asks the presenter for logistics;
 * updateLogisticsView then shows the last logistics entry and links to the logistics page. The
 * countdown is cancelled in onDestroy.
 */
package cmj.app_mall.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.app_mall.collage.InvitationCollageActivity;
import cmj.app_mall.contract.CollageOrderContract;
import cmj.app_mall.data.GoPayResultData;
import cmj.app_mall.presenter.CollageOrderPresenter;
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

import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/collageorder")
public class CollageOrderActivity extends BaseActivity implements CollageOrderContract.View {

    private ImageView mOrderStateIV;

    private TextView mOrderStateTV;

    private TextView mOrderStateMsgTV;

    private TextView mName;

    private TextView mPhone;

    private TextView mAddress;

    private TextView mOrderLogistic;

    private ImageView mGoodsIcon;

    private TextView mGoodsName;

    private TextView mGoodsNum;

    private TextView mGoodsMoneyValue;

    private TextView mGoodsLeaveNote;

    private TextView mOrderDiscoutValue;

    private TextView mOrderMoneyValue;

    private View mOrderLogisticLayout;

    private TextView mOrderMessage;

    private TextView mOrderPay;

    private TextView mOrderCancle;

    private TextView mOrderInvation;

    private TextView mOrderRemainHour;

    private TextView mOrderRemainMinute;

    private TextView mOrderRemainSecond;

    private TextView mOrderRemainTime;

    private View mOrderBottomLayout;

    /**
     * Holds the countdown started by initPayTime so onDestroy can cancel it; stays null when the
     * remaining time is already negative or no countdown status occurred.
     */
    CountDownTimer timer;

    private CollageOrderContract.Presenter mPresenter;

    /**
     * Created on the first cancel click and reused after, so its sure listener is attached only
     * once.
     */
    private CommonDialog mDialog;

    /**
     * Order id from the start bundle, also passed to the logistics page; stays null when initData
     * gets no bundle.
     */
    private String orderid;

    @Override
    public void initData(Bundle data) {
        if (data != null) {
            orderid = data.getString(BaseConstant.DATA_KEY);
            // Runs only when a bundle exists, so without one no presenter is created here.
            new CollageOrderPresenter(orderid, CollageOrderActivity.this);
        }
        // Registers this screen with ActivityUtil even when no bundle was passed.
        ActivityUtil.addActivity(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_activity_collage_order;
    }

    @Override
    public void initView() {
        mOrderStateIV = findViewById(R.id.mOrderStateIV);
        mOrderStateTV = findViewById(R.id.mOrderStateTV);
        mOrderStateMsgTV = findViewById(R.id.mOrderStateMsgTV);
        mName = findViewById(R.id.mName);
        mPhone = findViewById(R.id.mPhone);
        mAddress = findViewById(R.id.mAddress);
        mOrderLogistic = findViewById(R.id.mOrderLogistic);
        mGoodsIcon = findViewById(R.id.mGoodsIcon);
        mGoodsName = findViewById(R.id.mGoodsName);
        mGoodsNum = findViewById(R.id.mGoodsNum);
        mGoodsMoneyValue = findViewById(R.id.mGoodsMoneyValue);
        mGoodsLeaveNote = findViewById(R.id.mGoodsLeaveNote);
        mOrderDiscoutValue = findViewById(R.id.mOrderDiscoutValue);
        mOrderMoneyValue = findViewById(R.id.mOrderMoneyValue);
        mOrderLogisticLayout = findViewById(R.id.mOrderLogisticLayout);
        mOrderMessage = findViewById(R.id.mOrderMessage);
        mOrderPay = findViewById(R.id.mOrderPay);
        mOrderCancle = findViewById(R.id.mOrderCancle);
        mOrderInvation = findViewById(R.id.mOrderInvation);
        mOrderRemainHour = findViewById(R.id.mOrderRemainHour);
        mOrderRemainMinute = findViewById(R.id.mOrderRemainMinute);
        mOrderRemainSecond = findViewById(R.id.mOrderRemainSecond);
        mOrderRemainTime = findViewById(R.id.mOrderRemainTime);
        mOrderBottomLayout = findViewById(R.id.mOrderBottomLayout);
    }


    @Override
    public void setPresenter(CollageOrderContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateOrderView() {
        GetMallOrderDetailsResult orederData = mPresenter.getOrederData();
        // Status ids outside -3 to 5 match no case, so the state text and icon keep their layout
        // values while the address, goods and message parts below still update.
        switch (orederData.getStatusid()) {
            case -3:// 退款完成
                mOrderStateTV.setText("已退款");
                mOrderStateIV.setImageResource(R.drawable.base_order_state_0);
                break;
            case -2:// 退款中
                mOrderStateTV.setText("退款中");
                mOrderStateIV.setImageResource(R.drawable.base_order_state_0);
                break;
            case -1:// 已关闭
                mOrderStateTV.setText("已取消");
                mOrderStateIV.setImageResource(R.drawable.base_order_state_0);
                // 关闭状态 不显示底部 支付倒计时
                break;
            case 0:// 待付款
                mOrderStateTV.setText("待支付");
                mOrderStateMsgTV.setText("快去支付吧");
                // The payment countdown runs from the order time over limitpaytime hours.
                initPayTime(orederData.getNowtime(), orederData.getOrdertime(), orederData.getLimitpaytime());
                mOrderStateIV.setImageResource(R.drawable.base_order_state_2);
                // Paying passes the order id, 0, the goods id as text, the order price and false
                // to the payment screen.
                mOrderPay.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(BaseConstant.DATA_KEY,
                            new GoPayResultData(orederData.getOrderid(), 0,
                                    String.valueOf(orederData.getGoodsid()),
                                    orederData.getOrderprice(),
                                    false));
                    ActivityUtil.startActivity(bundle, MallPayActivity.class);
                });
                mOrderCancle.setOnClickListener(view -> {
                    if (mDialog == null) {
                        mDialog = CommonDialog.newsIntent("确定取消订单？");
                        mDialog.setOnDialogSureClickListener(dialog -> mPresenter.requestCancleOrder());
                    }
                    mDialog.show(getFragmentManager(), getLocalClassName());
                });
                break;
            case 1:// 已付款
                // A positive needpeople means the group still lacks members. In that case the
                // invite button and a countdown from the pay time over limitgrouptime hours are
                // shown. Zero or less counts as grouped.
                if (orederData.getNeedpeople() > 0) {
                    mOrderStateTV.setText("已付款");
                    mOrderStateMsgTV.setText("等待成团");
                    mOrderRemainTime.setText("成团剩余时间");
                    mOrderStateIV.setImageResource(R.drawable.base_order_state_2);
                    mOrderInvation.setVisibility(View.VISIBLE);
                    // The invite page receives a list-item object filled with only title, attrs,
                    // goods id, goods price and order id.
                    mOrderInvation.setOnClickListener(view -> {
                        GetMallOrderListResult goodsBean = new GetMallOrderListResult();
                        goodsBean.setTitle(orederData.getTitle());
                        goodsBean.setAttrs(orederData.getAttrs());
                        goodsBean.setGoodsid("" + orederData.getGoodsid());
                        goodsBean.setGoodsrice(orederData.getGoodsrice());
                        goodsBean.setOrderid(orederData.getOrderid());
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(BaseConstant.DATA_KEY, goodsBean);
                        ActivityUtil.startActivity(bundle, InvitationCollageActivity.class);// 邀请好友拼团页面
                    });
                    initPayTime(orederData.getNowtime(), orederData.getPaytime(), orederData.getLimitgrouptime());
                } else {// 已成团
                    mOrderStateTV.setText("已成团");
                    mOrderStateIV.setImageResource(R.drawable.base_order_state_1);
                }
                break;
            case 2:// 已发货
                mOrderStateTV.setText("已发货");
                // Arguments go as delivery time, now, limit, matching initConfrim's start, now and
                // days parameters.
                initConfrim(orederData.getDeliverytimes(), orederData.getNowtime(), orederData.getLimitcomftime());
                mOrderStateIV.setImageResource(R.drawable.base_order_state_1);
                // Logistics are requested only for statuses 2 and 3, and updateLogisticsView is
                // what makes the logistics row visible.
                mPresenter.requestLogistics();
                break;
            case 3:// 待收货
                mOrderStateTV.setText("待收货");
                initConfrim(orederData.getDeliverytimes(), orederData.getNowtime(), orederData.getLimitcomftime());
                mOrderStateIV.setImageResource(R.drawable.base_order_state_1);
                mPresenter.requestLogistics();
                break;
            case 4:// 待评价
                mOrderStateTV.setText("待评价");
                mOrderStateIV.setImageResource(R.drawable.base_order_state_1);
                break;
            case 5:// 已完成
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
        // Html.fromHtml turns the br tags into line breaks. Payment method and payment time lines
        // are added only for status above 0. A paycode of "appalipay" shows the Alipay label; any
        // other value shows the WeChat label.
        mOrderMessage.setText(Html.fromHtml(
                "订单编号："
                        + orederData.getOrderid()
                        + "<br>创建时间："
                        + TimeType.getDate(orederData.getOrdertime(), "yyyy-MM-dd HH:mm:ss")
                        + "<br>"
                        + (orederData.getStatusid() > 0 ? "付款方式：" + (orederData.getPaycode()
                        .equals("appalipay") ? "支付宝" : "微信") + "支付<br>" : "")
                        + (orederData.getStatusid() > 0 ? "付款时间："
                        + TimeType.getDate(orederData.getPaytime(), "yyyy-MM-dd HH:mm:ss") : "")));
    }


    private void initPayTime(String nowTime, String startTime, int remainHour) {
        // Remaining time is remainHour hours minus the time elapsed from startTime to nowTime;
        // e.g. 24 hours with 2 hours elapsed leaves 79,200,000 ms, or 22 h.
        long downTime = remainHour * 60 * 60 * 1000 - (TimeType.date2TimeStamp(nowTime).getTime() - TimeType.date2TimeStamp(startTime).getTime());
        // A negative result returns before the bottom bar is shown or a timer is created.
        if (downTime < 0) return;
        mOrderBottomLayout.setVisibility(View.VISIBLE);// 支付倒计时
        timer = new CountDownTimer(downTime, 1000) {
            @Override
            public void onTick(long leftMillis) {
                long hourSecond = 60 * 60 * 1000;// 1小时毫秒数
                // Splits the remaining millis into zero-padded hours, minutes and seconds; e.g.
                // 3,725,000 ms gives hour 1, minutes 2 and second 5, shown as 01, 02, 05. Hours of
                // 10 and above are shown with all their digits.
                long hour = leftMillis / hourSecond;
                long miniteSecond = 60 * 1000;
                long leftMinutes = leftMillis - hour * 60 * 60 * 1000;
                long minutes = leftMinutes / miniteSecond;
                long second = (leftMinutes - minutes * 60 * 1000) / 1000;
                String hourValue = hour < 10 ? "0" + hour : String.valueOf(hour);
                String miniteValue = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
                String secondValue = second < 10 ? "0" + second : String.valueOf(second);
                mOrderRemainHour.setText(hourValue);
                mOrderRemainMinute.setText(miniteValue);
                mOrderRemainSecond.setText(secondValue);
            }

            @Override
            public void onFinish() {
                // Both the payment countdown and the group countdown end here, hiding the bar and
                // switching to the timeout texts and icon.
                mOrderBottomLayout.setVisibility(View.GONE);
                mOrderStateTV.setText("支付超时");
                mOrderStateMsgTV.setText("已退款");
                mOrderStateIV.setImageResource(R.drawable.base_order_state_0);
            }
        };
        timer.start();
    }

    @SuppressLint("SetTextI18n")
    private void initConfrim(String startTime, String nowTime, int remainDay) {
        // Remaining time before auto-confirm is remainDay days minus the time elapsed from
        // startTime to nowTime.
        long day = (remainDay * 24 * 60 * 60 * 1000 - (TimeType.date2TimeStamp(nowTime).getTime() - TimeType.date2TimeStamp(startTime).getTime()));// 剩余毫秒数
        // remainHour holds the whole days and remainMiniute the leftover whole hours. For example,
        // 7 days with 1.5 days elapsed leaves 475,200,000 ms, giving 5 and 132 - 120 = 12, shown
        // as 5天12小时. A part equal to zero is left out.
        long remainHour = day / (24 * 60 * 60 * 1000);
        long remainMiniute = day / (60 * 60 * 1000) - remainHour * 24;
        mOrderStateMsgTV.setText((remainHour > 0 ? remainHour + "天" : "")
                + (remainMiniute > 0 ? remainMiniute + "小时" : "") + "后系统自动确认收货");
    }

    @Override
    public void updateLogisticsView() {
        mOrderLogisticLayout.setVisibility(View.VISIBLE);
        // The click builds a list item with only the order id and image for the logistics page.
        mOrderLogisticLayout.setOnClickListener(view -> {
            GetMallOrderListResult goodsBean = new GetMallOrderListResult();
            goodsBean.setOrderid(orderid);
            goodsBean.setImage(mPresenter.getOrederData().getImage());
            Bundle bundle = new Bundle();
            bundle.putParcelable(BaseConstant.DATA_KEY, goodsBean);
            ActivityUtil.startActivity(bundle, LogisticsActivity.class);// 物流页面
        });
        GetLogisticsListResult logisticsData = mPresenter.getLogisticsData();
        // Only the last element of wuliumsg is shown, and only when the list is non-null and
        // non-empty; otherwise the row keeps its previous text.
        if (logisticsData.getWuliumsg() != null && logisticsData.getWuliumsg().size() > 0) {
            mOrderLogistic.setText(logisticsData.getWuliumsg().get(logisticsData.getWuliumsg().size() - 1).getAcceptStation());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks and onFinish from updating views of a destroyed screen.
        if (timer != null) timer.cancel();
    }

    @Override
    public View getStatueLayout(int currentStatue) {
        return null;
    }
}
