/*
 * Fills a horizontal group-buy card from a GetMallCollageListResult. It shows the image (loaded
 * through Glide with a placeholder), the name, the lowest price, the struck-through market price
 * and the sold count.
 */
package cmj.app_mall.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.baselibrary.data.result.GetMallCollageListResult;
import cmj.baselibrary.util.DecimalFormatUtils;
import cmj.baselibrary.util.GlideAppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CollageHorizontalAdapter extends BaseQuickAdapter<GetMallCollageListResult, BaseViewHolder> {
    public CollageHorizontalAdapter() {
        this(R.layout.mall_layout_collage_horizontal);
    }

    public CollageHorizontalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, GetMallCollageListResult item) {
        TextView originalPrice = helper.getView(R.id.mOriginalPrice);
        // The strike-through is applied on every bind, so a recycled row also draws the market
        // price struck through.
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        GlideAppUtil.glide(mContext, item.getListimg(), helper.getView(R.id.mImageView), R.drawable.mall_mr_dingdan);
        // The sold-out marker shows when stock is zero or below and is hidden otherwise, so a
        // reused row does not keep the previous item's marker.
        helper.setVisible(R.id.mGoodsOver, item.getStock() <= 0);
        helper.setText(R.id.mTitle, item.getName());
        helper.setText(R.id.mPresentPrice, "¥ " + DecimalFormatUtils.format(item.getMinprice()));
        originalPrice.setText("¥ " + DecimalFormatUtils.format(item.getMarkprice()));
        helper.setText(R.id.mDoCollage, "已拼" + item.getSealnum() + "件");
    }
}
