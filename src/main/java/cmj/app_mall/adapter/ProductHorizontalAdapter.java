/*
 * Binds products to horizontally laid out item views: the list image with the order drawable as
 * default, the name, the formatted minimum price after a yuan sign, and the sold count.
 */
package cmj.app_mall.adapter;

import android.widget.ImageView;

import cmj.app_mall.R;
import cmj.baselibrary.data.result.GetMallProductListResult;
import cmj.baselibrary.util.DecimalFormatUtils;
import cmj.baselibrary.util.GlideAppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProductHorizontalAdapter extends BaseQuickAdapter<GetMallProductListResult, BaseViewHolder> {


    public ProductHorizontalAdapter() {
        this(R.layout.mall_layout_product_horizontal_item);
    }

    public ProductHorizontalAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, GetMallProductListResult item) {

        GlideAppUtil.glide(mContext, item.getListimg(), (ImageView) helper.getView(R.id.mImageView), R.drawable.mall_mr_dingdan);
        helper.setText(R.id.mTitle, item.getName());
        helper.setText(R.id.mPresentPrice, "¥ " + DecimalFormatUtils.format(item.getMinprice()));
        // The sold count comes from getSealnum, so a value of 12 shows as a sold-12-pieces label
        // in the mDoCollage view.
        helper.setText(R.id.mDoCollage, "已售" + item.getSealnum() + "件");


    }


}
