/*
 * Shows an order paid only in gold coins, the kind the list opens for buy type 0. Like the other
 * detail screen, initData reads the order id from the extras under its own key, creates the
 * presenter and requests the order. updateActiveList then fills the goods, price, coupon code, use
 * state and a fixed order-info block. The screen has no pay or cancel actions; goodsOnClick only
 * jumps to the goods page.
 */
package cmj.app_mine.goldmall;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.presenter.MineGoldOrderDetailPresenter;
import cmj.app_mine.contract.MineGoldOrderDetailContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import app.baselibrary.util.ActivityUtils;
import app.baselibrary.util.ImageUtils;

public class MineGoldOrderGoldDetailActivity extends BaseActivity implements MineGoldOrderDetailContract.View {

    //header
    private ImageView headerImage;
    private TextView headerStateText;
    private ImageView goodsIcon;

    private TextView goodsNameText;
    private TextView goodsNumText;
    private TextView goldPriceText;
    private TextView goldNumberText;
    private TextView goldStateText;
    private TextView orderInfoText;

    private MineGoldOrderDetailContract.Presenter presenter;

    /**
     * Must match the key the list screen uses when it opens an order with buy type 0.
     */
    public static final String ORDER_DETAIL_ONLY_KEY = "MINE_GOLD_ORDER_DETAIL_ONLY";

    private String orderId;

    @Override
    public void setPresenter(MineGoldOrderDetailContract.Presenter presenter) {
        attachPresenter((MineGoldOrderDetailContract.Presenter) presenter);
    }

    @Override
    public void updateActiveList() {
        GetGoldOrderDetailResult mData = presenter.getActiveData();

        ImageUtils.loadImage(this, mData.getImage(), goodsIcon, ImageUtils.ImageType.XINWENLIEBIAO);
        // Only status 1 changes the header label; other statuses keep whatever the layout shows.
        if (mData.getStatusid() == 1) {
            headerStateText.setText("兑换成功");
        }

        //wrap data
        goodsNameText.setText(mData.getTitle());
        goodsNumText.setText("X" + mData.getNumber());
        String price =
                "兑换价格：" + mData.getGoldprice();
        SpannableString spannableString = new SpannableString(price);
        int textColor = Color.parseColor("#333333");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
        // Index 5 is the length of the price label prefix, so only the number is coloured. With
        // goldprice 300 the text has 8 characters and the span covers 5 to 8.
        spannableString.setSpan(colorSpan, 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        goldPriceText.setText(spannableString);

        String numberText = "券码：" + mData.getSn();
        SpannableString numberSpannable = new SpannableString(numberText);
        // Reuses the same span object, starting after the 3-character code prefix so that only the
        // code itself is coloured.
        numberSpannable.setSpan(colorSpan, 3, numberSpannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        goldNumberText.setText(numberSpannable);
        // An isuse value of 0 reads as unused; any other value reads as used.
        goldStateText.setText(mData.getIsuse() == 0 ? "未使用" : "已使用");

        String order = mData.getOrderid();
        String creatTime = mData.getOrdertime();
        // Payment is always labelled as gold coins here, and the create time is shown as received,
        // without formatting.
        orderInfoText.setText(
                "订单编号：" + order + "\n支付方式：金币支付\n创建时间：" + creatTime);
    }

    @Override
    public void deleteItem() {

    }

    public void attachPresenter(MineGoldOrderDetailContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        // Without extras no request is made.
        if (null != bundle) {
            orderId = bundle.getString(ORDER_DETAIL_ONLY_KEY);
            new MineGoldOrderDetailPresenter(this);
            presenter.requestData(orderId);
            ActivityUtils.addActivity(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_gold_order_details;
    }

    @Override
    public void initView() {
        //header
        headerImage = findViewById(R.id.detail_header_iv);
        headerStateText = findViewById(R.id.detail_header_state);

        //Goods
        goodsIcon = findViewById(R.id.detail_goods_icon);
        goodsNameText = findViewById(R.id.detail_goods_name);
        goodsNumText = findViewById(R.id.detail_goods_num);
        goldPriceText = findViewById(R.id.detail_goods_gold_price);
        goldNumberText = findViewById(R.id.detail_goods_gold_number);
        goldStateText = findViewById(R.id.detail_goods_gold_state);
        orderInfoText = findViewById(R.id.detail_order_info);
    }

    public void goodsOnClick(View view) {
        // Only the jump view reacts; the goods id goes under the same key the other detail screen
        // uses for the mall page.
        if (view.getId() == R.id.detail_goods_jump) {
            Bundle bundle = new Bundle();
            bundle.putString("MINE_GOLD_MALL_DETAIL", presenter
                    .getActiveData()
                    .getGoodsid());
            ActivityUtils.startActivity(bundle, GoldMallDetailActivity.class);
        }
    }

    @Override
    public View getStatueLayout(int layoutId) {
        return null;
    }
}
