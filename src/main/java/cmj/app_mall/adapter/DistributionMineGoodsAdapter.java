/*
 * Binds the user's own distribution goods to rows showing the image, name, lowest price and
 * commission. It also registers share, delete and long-press events, which the library delivers to
 * the adapter's child listeners.
 */
package cmj.app_mall.adapter;

import cmj.app_mall.R;
import cmj.baselibrary.data.result.GetDistributionGoodsListOfUser;
import cmj.baselibrary.util.DecimalFormatUtils;
import cmj.baselibrary.util.GlideAppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DistributionMineGoodsAdapter extends BaseQuickAdapter<GetDistributionGoodsListOfUser, BaseViewHolder> {
    public DistributionMineGoodsAdapter() {
        this(R.layout.mall_layout_distribution_mine_goods_item);
    }

    public DistributionMineGoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetDistributionGoodsListOfUser item) {
        GlideAppUtil.glide(mContext, item.getListimg(), helper.getView(R.id.mImageView), R.drawable.mall_mr_dingdan);
        helper.setText(R.id.mTitle, item.getName());
        helper.setText(R.id.mPresentPrice, "¥" + DecimalFormatUtils.format(item.getMinprice()));
        helper.setText(R.id.mCommision, "¥" + DecimalFormatUtils.format(item.getCommission()) + "/件");
        // The long-press panel shows unless the item's visibility field equals 8, the value of
        // View.GONE. Changing that field and rebinding the row therefore hides or shows the panel.
        helper.setGone(R.id.mLongClickLayout, item.getVisibility() != 8);
        helper.addOnClickListener(R.id.mDoShare);
        helper.addOnClickListener(R.id.mLongClickLayout);
        helper.addOnClickListener(R.id.mLongDoShare);
        helper.addOnClickListener(R.id.mLongDoDel);
        // A long press anywhere on the row layout is delivered to the adapter's child long-click
        // listener.
        helper.addOnLongClickListener(R.id.mLayout);
    }
}
