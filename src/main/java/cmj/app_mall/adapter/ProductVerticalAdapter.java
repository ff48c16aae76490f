/*
 * Binds a product to a vertical list row showing its picture, name, subtitle, current price and a
 * struck-through reference price.
 */
package cmj.app_mall.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.baselibrary.data.result.GetMallProductListResult;
import cmj.baselibrary.util.DecimalFormatUtils;
import cmj.baselibrary.util.GlideAppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProductVerticalAdapter extends BaseQuickAdapter<GetMallProductListResult, BaseViewHolder> {

    public ProductVerticalAdapter() {
        this(R.layout.mall_layout_product_vertical_item);
    }

    public ProductVerticalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, GetMallProductListResult item) {
        TextView mOriginalPrice = (TextView) helper.getView(R.id.mOriginalPrice);
        // Strike-through is set on every bind because the text view is reused across rows.
        mOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        GlideAppUtil.glide(mContext, item.getListimg(), (ImageView) helper.getView(R.id.mImageView), R.drawable.mall_mr_pingou);
        // mType is visible only when the delivery price is above zero, and it is gone at 0.
        helper.setGone(R.id.mType, item.getDeliveryprice() > 0);
        helper.setText(R.id.mTitle, item.getName());
        helper.setText(R.id.mMessage, item.getSubname());
        helper.setText(R.id.mPresentPrice, "¥ " + DecimalFormatUtils.format(item.getMinprice()));
        // The reference price shows only when it is at least the current price: mark 99 with min
        // 79 shows both prices, while mark 50 with min 79 clears the view, which also wipes text
        // left over from a recycled row.
        if (item.getMarkprice() >= item.getMinprice()) {
            mOriginalPrice.setText("¥ " + DecimalFormatUtils.format(item.getMarkprice()));
        } else {
            mOriginalPrice.setText("");
        }
    }
}
