/*
 * Shows one gold mall order and lets the user cancel or pay it while it is unpaid. initData reads
 * the order id from the extras, creates the presenter and asks it for that order. updateActiveList
 * then reads the presenter's current result and fills the header, address, goods and order-info
 * views. For status 0 it shows the footer with cancel and pay buttons and starts a countdown for
 * the remaining payment window; for status 1 it hides that footer. Cancelling goes through a
 * confirm dialog to presenter.deleteOrder, and deleteItem shows a toast and closes the screen.
 */
package cmj.app_mine.goldmall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.dialog.CancelOrderDialog;
import cmj.app_mine.presenter.MineGoldOrderDetailPresenter;
import cmj.app_mine.contract.MineGoldOrderDetailContract;
import cmj.app_mine.weight.CountdownView;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import app.baselibrary.util.ActivityUtils;
import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.TimeUtils;
import app.baselibrary.util.ToastUtil;

import java.util.Date;

public class MineGoldOrderDetailActivity extends BaseActivity implements View.OnClickListener, MineGoldOrderDetailContract.View {

    //header
    private ImageView headerImage;
    private TextView stateText;

    //Address
    private TextView receiverNameText;
    private TextView receiverPhoneText;
    private TextView addressText;
    private TextView expressInfoText;

    //Goods
    private ImageView goodsIcon;
    private TextView goodsNameText;
    private TextView goodsNumText;
    private TextView goldPriceText;
    private TextView goodsMoneyText;
    private TextView expressNumText;
    private TextView totalPayText;

    //orderInfo
    private TextView orderInfoText;
    //没有支付状态下显示的状态栏
    private LinearLayout footView;
    private TextView dismissButton;
    private TextView payButton;

    private CountdownView countdownView;

    /**
     * Assigned only in attachPresenter, so updateActiveList, onClick and confirmDeleteOrder all
     * need setPresenter to have run first.
     */
    private MineGoldOrderDetailContract.Presenter presenter;

    /**
     * Extra key for the order id; the list screen puts the id under this exact key, and it is also
     * used as the dialog fragment tag.
     */
    public static final String ORDER_DETAIL_KEY = "MINE_GOLD_ORDER_DETAIL";
    private String orderId;
    /**
     * Created once in initView; its confirm callback cancels the order held in orderId.
     */
    private CancelOrderDialog cancelDialog;

    @Override
    public void setPresenter(MineGoldOrderDetailContract.Presenter presenter) {
        // The presenter is stored before it is bound, so it is in place before any request is
        // made.
        attachPresenter((MineGoldOrderDetailContract.Presenter) presenter);
    }

    /**
     * Refills every view from the presenter's current order, so mData must be non-null here.
     * Status 1, 0 and -1 each pick a header label, and status 0 also drives the footer and the
     * countdown.
     */
    @Override
    public void updateActiveList() {
        GetGoldOrderDetailResult mData = presenter.getActiveData();
        ImageUtils.loadImage(this, mData.getImage(), goodsIcon, ImageUtils.ImageType.XINWENLIEBIAO);

        if (mData.getStatusid() == 1) {
            stateText.setText("兑换成功");
            if (footView.getVisibility() == View.VISIBLE) {
                footView.setVisibility(View.GONE);
            }
        } else if (mData.getStatusid() == 0) {
            if (footView.getVisibility() == View.GONE) {
                footView.setVisibility(View.VISIBLE);
            }
            Date creatDate = TimeUtils.parseDate(mData.getOrdertime());
            long currentTime = new Date(System.currentTimeMillis()).getTime() - TimeUtils.parseDate(mData.getOrdertime()).getTime();
            // limitpaytime is in hours and is converted to ms. With a 2-hour limit the window is
            // 7,200,000 ms; for an order placed 30 minutes ago, 1,800,000 ms have elapsed, so the
            // countdown starts at 5,400,000. Once the window has passed, no countdown is started.
            if (currentTime < mData.getLimitpaytime() * 60 * 60 * 1000) {
                countdownView.start(mData.getLimitpaytime() * 60 * 60 * 1000 - currentTime);
            }
            stateText.setText("待支付");
        } else if (mData.getStatusid() == -1) {
            stateText.setText("已取消");
        }

        //Address
        receiverNameText.setText("收件人：" + mData.getReceivename());
        receiverPhoneText.setText(mData.getReceivemobile());
        addressText.setText("收货地址：" + mData.getReceiveaddress());


        //Goods
        goodsNameText.setText(mData.getTitle());
        goodsNumText.setText("X" + mData.getNumber());
        goldPriceText.setText(mData.getGoldprice() + "");
        // Buy type 0 leaves the money text as laid out; any other buy type shows the order price
        // there, while the total always shows it.
        if (mData.getBuytype() != 0) {
            goodsMoneyText.setText("￥" + mData.getOrderprice().toString());
        }
        totalPayText.setText("￥" + mData.getOrderprice().toString());

        //orderInfo
        StringBuilder orderText = new StringBuilder();
        orderText
                .append("订单编号：")
                .append(mData.getOrderid());
        // Unpaid orders (status 0) get no payment-method line. An empty or "gold" pay code maps to
        // gold coins, "alipay" maps to Alipay, and every other value falls through to WeChat Pay.
        if (mData.getStatusid() != 0) {
            orderText.append("\n支付方式：");
            if (TextUtils.isEmpty(mData.getPaycode()) || mData
                    .getPaycode()
                    .equals("gold")) {
                orderText.append("金币支付");
            } else if (mData
                    .getPaycode()
                    .equals("alipay")) {
                orderText.append("支付宝支付");
            } else {
                orderText.append("微信支付");
            }
        }
        // The transaction id and payment time labels are always written, but their values are
        // added only when those fields are non-empty, so an unpaid order shows the bare labels.
        orderText.append("\n交易号：");
        if (!TextUtils.isEmpty(mData.getPaybookid())) {
            orderText.append(mData.getPaybookid());
        }

        orderText
                .append("\n")
                .append("创建时间：")
                .append(TimeUtils.formatDate(mData.getOrdertime(), "yyyy-MM-dd HH:mm:ss"));
        orderText.append("\n付款时间：");
        if (!TextUtils.isEmpty(mData.getPaytime())) {
            orderText.append(TimeUtils.formatDate(mData.getPaytime(), "yyyy-MM-dd HH:mm:ss"));
        }
        orderInfoText.setText(orderText.toString());
    }

    @Override
    public void deleteItem() {
        // Shown after cancellation; finish then closes the detail screen.
        ToastUtil.show("待支付订单已取消");
        finish();
    }

    public void attachPresenter(MineGoldOrderDetailContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        // With no extras nothing is requested and the activity is not registered with
        // ActivityUtils.
        if (null != bundle) {
            orderId = bundle.getString(ORDER_DETAIL_KEY);
            // The new presenter is not kept here; the presenter field is filled only through
            // setPresenter, which must have run before requestData on the next line.
            new MineGoldOrderDetailPresenter(this);
            presenter.requestData(orderId);
            ActivityUtils.addActivity(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_test_gold_order_detail;
    }

    @Override
    public void initView() {
        //header
        headerImage = findViewById(R.id.g_o_detail_header_iv);
        stateText = findViewById(R.id.g_o_detail_header_state);

        //Address
        receiverNameText = findViewById(R.id.g_o_detail_address_human);
        receiverPhoneText = findViewById(R.id.g_o_detail_address_phone);
        addressText = findViewById(R.id.g_o_detail_address_add);
        expressInfoText = findViewById(R.id.g_o_detail_address_express_info);

        //Goods
        goodsIcon = findViewById(R.id.g_o_detail_goods_icon);
        goodsNameText = findViewById(R.id.g_o_detail_goods_name);
        goodsNumText = findViewById(R.id.g_o_detail_goods_num);
        goldPriceText = findViewById(R.id.g_o_detail_goods_gold_num);
        goodsMoneyText = findViewById(R.id.g_o_detail_goods_money_num);
        expressNumText = findViewById(R.id.g_o_detail_goods_express_num);
        totalPayText = findViewById(R.id.g_o_detail_goods_money_all_pay);

        //orderInfo
        orderInfoText = findViewById(R.id.g_o_detail_order_info);
        //没有支付状态下显示的状态栏
        footView = findViewById(R.id.mine_gold_order_mFootView);
        dismissButton = findViewById(R.id.mine_gold_order_nopay_dismiss);
        payButton = findViewById(R.id.mine_gold_order_nopay_pay);
        countdownView = findViewById(R.id.mine_gold_order_countdown);
        dismissButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        findViewById(R.id.g_o_detail_goods_jump).setOnClickListener(this);
        // Guarded so that a repeated initView keeps the one dialog and its listener.
        if (null == cancelDialog) {
            cancelDialog = new CancelOrderDialog();
            cancelDialog.setOnConfirmListener(this::confirmDeleteOrder);
        }
    }

    private void confirmDeleteOrder(View view) {
        // Uses the signed-in user id together with the order id read in initData.
        presenter.deleteOrder(LoginUtil.getInstance().getUserId(), orderId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.g_o_detail_goods_jump) {
            Bundle bundle = new Bundle();
            // Opens the goods page for this order's goods id, which requires the detail data to be
            // loaded already.
            bundle.putString("MINE_GOLD_MALL_DETAIL", presenter.getActiveData().getGoodsid());
            ActivityUtils.startActivity(bundle, GoldMallDetailActivity.class);
        } else if (v.getId() == R.id.mine_gold_order_nopay_dismiss) {
            cancelDialog.show(getFragmentManager(), ORDER_DETAIL_KEY);
        } else if (v.getId() == R.id.mine_gold_order_nopay_pay) {
            Bundle bundle = new Bundle();
            // Hands the whole detail object to the payment screen, so GetGoldOrderDetailResult
            // must be Serializable.
            bundle.putSerializable("CHOICE_PAY", presenter.getActiveData());
            ActivityUtils.startActivity(bundle, ChoicePayActivity.class);
        }
    }

    @Override
    public View getStatueLayout(int layoutId) {
        return null;
    }
}
