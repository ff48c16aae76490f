/*
 * Renders gold-mall order rows whose layout depends on the item's status.
 * BaseMultiItemQuickAdapter looks up each item's type in the table built by the constructor,
 * inflates the matching layout, then calls convert. convert fills the shared fields, colours the
 * price total and registers button taps for the hosting screen's child-click listener. It then
 * writes a status label chosen by the row's view type.
 */
package cmj.app_mine.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetGoldOrderListResult;
import app.baselibrary.util.ImageUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单：状态(-4已退款 -3已发货  -1已取消 0待支付 1兑换成功  2待发货 3已完成)
 */
public class GoldOrderListAdapter extends BaseMultiItemQuickAdapter<GetGoldOrderListResult, BaseViewHolder> {


    /**
     * Statuses -4, -1 and 1 share one layout, and 2 and 3 share another, so the status text set in
     * convert is what tells those rows apart.
     */
    public GoldOrderListAdapter(@Nullable List<GetGoldOrderListResult> data) {
        super(data);
        addItemType(-4, R.layout.mine_layout_order_del_item);
        addItemType(-3, R.layout.mine_layout_order_back_item);
        addItemType(-1, R.layout.mine_layout_order_del_item);
        addItemType(0, R.layout.mine_layout_order_no_pay_item);
        addItemType(1, R.layout.mine_layout_order_del_item);
        addItemType(2, R.layout.mine_layout_order_done_item);
        addItemType(3, R.layout.mine_layout_order_done_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGoldOrderListResult item) {
        helper.setText(R.id.item_order_number, "订单编号：" + item.getOrderid());
        ImageUtils.loadImage(mContext, item.getImage(), (ImageView) helper.getView(R.id.item_order_icon), ImageUtils.ImageType.XINWENLIEBIAO);
        helper.setText(R.id.item_order_goods_name, item.getTitle() + "*" + item.getNumber());
        String price;
        // Both branches put ￥ before the gold amount, which the highlight below relies on. For a
        // mixed purchase the order price is cut to two decimals with ROUND_DOWN, so 12.349 shows
        // as 12.34.
        if (item.getBuytype() == 0) {
            price = "共" + item.getNumber() + "件商品   合计：￥" + item.getGoldprice() + "金币";
        } else {
            price = "共" + item.getNumber() + "件商品   合计：￥" + item.getGoldprice() + "金币+" + item.getOrderprice().setScale(2, BigDecimal.ROUND_DOWN) + "元";
        }
        // Colours everything from the ￥ sign to the end red: in 共2件商品   合计：￥100金币 only ￥100金币 is
        // tinted. Both branches contain ￥, so indexOf cannot return -1 here.
        int index = price.indexOf("￥");
        SpannableString s = new SpannableString(price);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#F95F5F")), index, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // These three buttons are wired for every status; status 2 adds two more in the switch
        // below.
        helper.setText(R.id.item_order_goods_num_price, s)
                .addOnClickListener(R.id.item_order_back_btn)
                .addOnClickListener(R.id.item_order_no_pay_del)
                .addOnClickListener(R.id.item_order_del_btn);


        // Switches on the view type rather than reading the item again. The type came from the
        // item's status, so each case is the label for that status.
        switch (helper.getItemViewType()) {
            case -1:
                helper.setText(R.id.item_order_state, "已取消");
                break;
            case 0:
                helper.setText(R.id.item_order_state, "待支付");
                break;
            case 1:
                helper.setText(R.id.item_order_state, "兑换成功");
                break;
            case 2:
                helper.setText(R.id.item_order_state, "待发货")
                        .addOnClickListener(R.id.item_order_done_back_btn)
                        .addOnClickListener(R.id.item_order_done_tip_btn);
                break;
            case 3:
                helper.setText(R.id.item_order_state, "已完成");
                break;
            case -3:
                helper.setText(R.id.item_order_state, "已发货");
                break;
            case -4:
                helper.setText(R.id.item_order_state, "已退款");
                break;
        }
    }
}
