/*
 * Binds each distribution goods item to a row showing the image, name, lowest price and per-piece
 * commission. The row also has a distribute button whose state depends on isfx.
 */
package cmj.app_mall.adapter;

import android.widget.TextView;

import cmj.app_mall.R;
import cmj.baselibrary.data.result.GetDistributionGoodsList;
import cmj.baselibrary.util.DecimalFormatUtils;
import cmj.baselibrary.util.GlideAppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DistributionGoodsAdapter extends BaseQuickAdapter<GetDistributionGoodsList, BaseViewHolder> {

    public DistributionGoodsAdapter() {
        this(R.layout.mall_layout_distribution_goods_item);
    }

    public DistributionGoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetDistributionGoodsList item) {
        GlideAppUtil.glide(mContext, item.getListimg(), helper.getView(R.id.mImageView), R.drawable.mall_mr_dingdan);
        helper.setText(R.id.mTitle, item.getName());
        helper.setText(R.id.mPresentPrice, "¥" + DecimalFormatUtils.format(item.getMinprice()));
        helper.setText(R.id.mCommision, "¥" + DecimalFormatUtils.format(item.getCommission()) + "/件");
        TextView textView = helper.getView(R.id.mDoDistribution);
        // isfx 0 enables the button and registers its click for the adapter's child-click
        // listener. Any other value disables it with the already-distributed label. Both branches
        // set the enabled state because rows are reused.
        if (item.getIsfx() == 0) {
            textView.setEnabled(true);
            textView.setText("我要分销");
            helper.addOnClickListener(R.id.mDoDistribution);
        } else {
            textView.setEnabled(false);
            helper.setText(R.id.mDoDistribution, "已分销");
        }
    }
}
