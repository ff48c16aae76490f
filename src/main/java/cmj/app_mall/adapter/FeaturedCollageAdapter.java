/*
 * Binds group-buy (collage) products to featured grid items. It loads the list image with a
 * default drawable and shows the name, the minimum price, the group size and the count already
 * joined.
 */
package cmj.app_mall.adapter;

import android.widget.ImageView;

import cmj.app_mall.R;
import cmj.baselibrary.data.result.GetMallCollageListResult;
import cmj.baselibrary.util.DecimalFormatUtils;
import cmj.baselibrary.util.GlideAppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FeaturedCollageAdapter extends BaseQuickAdapter<GetMallCollageListResult, BaseViewHolder> {


    public FeaturedCollageAdapter() {
        this(R.layout.mall_layout_collage_featured_item);
    }

    public FeaturedCollageAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, GetMallCollageListResult item) {

        GlideAppUtil.glide(mContext, item.getListimg(), (ImageView) helper.getView(R.id.mImageView), R.drawable.mall_mr_dingdan);
        // The mState marker appears when stock is zero or negative, and any positive stock hides
        // it. Stock 1 hides the marker and stock 0 shows it.
        helper.setVisible(R.id.mState, item.getStock() <= 0);
        helper.setText(R.id.mName, item.getName());
        helper.setText(R.id.mMoney, "¥ " + DecimalFormatUtils.format(item.getMinprice()));
        helper.setText(R.id.mSize, item.getGrouppeople() + "人拼");
        helper.setText(R.id.mNum, "已拼" + item.getSealnum() + "件");


    }


}
