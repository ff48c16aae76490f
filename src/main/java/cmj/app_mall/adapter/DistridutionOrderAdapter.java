/*
 * Renders distribution order rows. Each order gets its goods image, source, commission status,
 * title, attributes, quantity, commission, unit price and order total written into the item
 * layout, and every money value passes through DecimalFormatUtils before display.
 */
package cmj.app_mall.adapter;

import android.widget.ImageView;

import cmj.app_mall.R;
import cmj.baselibrary.data.result.GetDistributionOrderListResult;
import cmj.baselibrary.util.DecimalFormatUtils;
import cmj.baselibrary.util.GlideAppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DistridutionOrderAdapter extends BaseQuickAdapter<GetDistributionOrderListResult, BaseViewHolder> {


    public DistridutionOrderAdapter() {
        this(R.layout.mall_layout_distribution_order_item);
    }

    public DistridutionOrderAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, GetDistributionOrderListResult item) {

        GlideAppUtil.glide(mContext, item.getImage(), (ImageView) helper.getView(R.id.mGoodsIcon), R.drawable.mall_mr_dingdan);
        helper.setText(R.id.mOrderFrom, item.getLocke());
        // Only an isarrival value of exactly 1 yields the text saying the deal is closed and the
        // commission is credited. Any other value, including 0 or an unexpected code, shows that
        // the order is paid but the commission is not yet credited.
        helper.setText(R.id.mOrderState, item.getIsarrival() == 1 ? "已成交，佣金已到账" : "已支付，佣金未到账");
        helper.setText(R.id.mGoodsName, item.getTitle());
        helper.setText(R.id.mGoodsType, item.getAttrs());
        helper.setText(R.id.mGoodsNum, "x" + item.getNumber());
        helper.setText(R.id.mCommision, "¥" + DecimalFormatUtils.format(item.getCommission()));
        helper.setText(R.id.mGoodsPrice, "¥" + DecimalFormatUtils.format(item.getGoodsrice()));
        // The same number feeds both the x-prefixed count and this total-items line, so an order
        // of 3 shows as x3 and as a three-item summary.
        helper.setText(R.id.mGoodsNumTip, "共计" + item.getNumber() + "件商品");
        helper.setText(R.id.mGoodsTotalMoney, DecimalFormatUtils.format(item.getOrderprice()));


    }


}
