/*
 * Fills a vertical group-buy card with the image, name, subtitle, lowest price, sold count, group
 * size and market price. The sold-out and group-size views are switched by stock. Every variable
 * view is set on each bind, so a recycled row never keeps another item's state.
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

public class CollageVerticalAdapter extends BaseQuickAdapter<GetMallCollageListResult, BaseViewHolder> {
    public CollageVerticalAdapter() {
        this(R.layout.mall_layout_collage_vertical);
    }

    public CollageVerticalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, GetMallCollageListResult item) {
        TextView originalPrice = helper.getView(R.id.mOriginalPrice);
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        GlideAppUtil.glide(mContext, item.getListimg(), helper.getView(R.id.mImageView), R.drawable.mall_mr_dingdan);
        helper.setVisible(R.id.mGoodsOver, item.getStock() <= 0);
        // setGone shows mType only when the delivery price is above zero; otherwise it removes
        // mType from the layout.
        helper.setGone(R.id.mType, item.getDeliveryprice() > 0.0f);
        // Stock of zero or less shows both sold-out views and hides the group-size label; positive
        // stock does the reverse.
        helper.setVisible(R.id.mCollageState, item.getStock() <= 0);
        helper.setVisible(R.id.mCollageScale, item.getStock() > 0);

        helper.setText(R.id.mTitle, item.getName());
        helper.setText(R.id.mMessage, item.getSubname());
        helper.setText(R.id.mPresentPrice, "¥ " + DecimalFormatUtils.format(item.getMinprice()));
        helper.setText(R.id.mDoCollage, "已拼" + item.getSealnum() + "件");
        if (item.getStock() > 0) {
            helper.setText(R.id.mCollageScale, item.getGrouppeople() + "人拼");
        }

        // The market price shows only when it is not below the lowest price. Otherwise the text is
        // cleared, so a reused row shows no old value.
        if (item.getMarkprice() >= item.getMinprice()) {
            originalPrice.setText("¥ " + DecimalFormatUtils.format(item.getMarkprice()));
        } else {
            originalPrice.setText("");
        }
    }
}
