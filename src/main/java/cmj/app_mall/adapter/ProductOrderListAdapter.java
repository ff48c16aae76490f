/*
 * Shows a list of mall orders in which each row's layout and bottom buttons depend on the order's
 * item type. The constructor maps nine type codes, from -3 to 5, onto four row layouts. convert
 * fills the fields every order shares, then switches on the same code to set the state label and
 * button captions. Button taps are only registered as child clicks, so a listener set on the
 * adapter receives them together with the row position.
 */
package cmj.app_mall.adapter;

import android.widget.ImageView;

import cmj.app_mall.R;
import cmj.baselibrary.data.result.GetMallOrderListResult;
import cmj.baselibrary.util.DecimalFormatUtils;
import cmj.baselibrary.util.GlideAppUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProductOrderListAdapter extends BaseMultiItemQuickAdapter<GetMallOrderListResult, BaseViewHolder> {


    /**
     * Codes that share a layout, such as 0, 2, 3 and 4 on the two-button row, stay separate view
     * types, so a recycled row always comes from an order with the same code.
     */
    public ProductOrderListAdapter(List<GetMallOrderListResult> data) {
        super(data);
        addItemType(-1, R.layout.mall_layout_collage_order_one_bottom_white_btn);//已取消
        addItemType(-2, R.layout.mall_layout_collage_order_no_bottom_btn);//退款中
        addItemType(-3, R.layout.mall_layout_collage_order_one_bottom_white_btn);//已退款
        addItemType(0, R.layout.mall_layout_collage_order_two_bottom_btn);//待支付
        addItemType(1, R.layout.mall_layout_collage_order_one_bottom_yello_btn);//已支付
        addItemType(2, R.layout.mall_layout_collage_order_two_bottom_btn);//已发货

        addItemType(3, R.layout.mall_layout_collage_order_two_bottom_btn);//待收货
        addItemType(4, R.layout.mall_layout_collage_order_two_bottom_btn);//待评价
        addItemType(5, R.layout.mall_layout_collage_order_one_bottom_white_btn);//已完成
    }


    @Override
    protected void convert(BaseViewHolder helper, GetMallOrderListResult item) {
        GlideAppUtil.glide(mContext, item.getImage(), (ImageView) helper.getView(R.id.mGoodsIcon), R.drawable.mall_mr_dingdan);
        // Both count texts come from getNumber: for 3 items the row shows x3 and a total line with
        // 3. The total money is the order price as given, not the unit price multiplied by the
        // count.
        helper.setText(R.id.mOrderNumber, "订单编号:" + item.getOrderid());
        helper.setText(R.id.mGoodsName, item.getTitle());
        helper.setText(R.id.mGoodsType, item.getAttrs());
        helper.setText(R.id.mGoodsPrice, "¥" + DecimalFormatUtils.format(item.getGoodsrice()));
        helper.setText(R.id.mGoodsNum, "x" + item.getNumber());
        helper.setText(R.id.mGoodsNumTip, "共计" + item.getNumber() + "件商品");
        helper.setText(R.id.mGoodsTotalMoney, "¥" + DecimalFormatUtils.format(item.getOrderprice()));
        // The same id means different actions: mOrderBtn0 is delete for -1, -3 and 5, cancel for 0
        // and 4, refund for 1, and logistics for 2 and 3, so the child-click listener must check
        // the item's type before acting. A code with no case leaves the label and buttons as the
        // layout defines them.
        switch (item.getItemType()) {
            case -1://已取消
                helper.setText(R.id.mOrderState, "已取消");
                helper.setText(R.id.mOrderBtn0, "删除订单");
                helper.addOnClickListener(R.id.mOrderBtn0);
                break;
            // Only the label is set here and no listener is registered, so this state offers no
            // tap action.
            case -2://退款中
                helper.setText(R.id.mOrderState, "退款中");
                break;
            case -3://已退款
                helper.setText(R.id.mOrderState, "已退款");
                helper.setText(R.id.mOrderBtn0, "删除订单");
                helper.addOnClickListener(R.id.mOrderBtn0);
                break;
            case 0://待支付
                helper.setText(R.id.mOrderState, "待支付");
                helper.setText(R.id.mOrderBtn0, "取消订单");
                helper.setText(R.id.mOrderBtn1, "去支付");
                helper.addOnClickListener(R.id.mOrderBtn0);
                helper.addOnClickListener(R.id.mOrderBtn1);
                break;
            case 1://已支付
                helper.setText(R.id.mOrderState, "已支付");
                helper.setText(R.id.mOrderBtn0, "退款");
                helper.addOnClickListener(R.id.mOrderBtn0);
                break;
            case 2://已发货
                helper.setText(R.id.mOrderState, "已发货");
                helper.setText(R.id.mOrderBtn0, "查看物流");
                helper.addOnClickListener(R.id.mOrderBtn0);
                helper.setText(R.id.mOrderBtn1, "确认收货");
                helper.addOnClickListener(R.id.mOrderBtn1);
                break;

            case 3://待收货
                helper.setText(R.id.mOrderState, "待收货");
                helper.setText(R.id.mOrderBtn0, "查看物流");
                helper.addOnClickListener(R.id.mOrderBtn0);
                helper.setText(R.id.mOrderBtn1, "确认收货");
                helper.addOnClickListener(R.id.mOrderBtn1);
                break;
            case 4://待评价
                helper.setText(R.id.mOrderState, "待评价");
                helper.setText(R.id.mOrderBtn0, "取消订单");
                helper.setText(R.id.mOrderBtn1, "去评价");
                helper.addOnClickListener(R.id.mOrderBtn0);
                helper.addOnClickListener(R.id.mOrderBtn1);
                break;
            case 5://已完成
                helper.setText(R.id.mOrderState, "已完成");
                helper.setText(R.id.mOrderBtn0, "删除订单");
                helper.addOnClickListener(R.id.mOrderBtn0);
                break;
        }
    }


}
