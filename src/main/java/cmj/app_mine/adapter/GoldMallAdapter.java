/*
 * Fills each goods row with its cached image, name and price text; the library invokes convert per
 * row, and the constructors only forward layout and data to BaseQuickAdapter.
 */
package cmj.app_mine.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetGoldGoodsListResult;
import app.baselibrary.util.ImageUtils;
import cmj.baselibrary.util.DecimalFormatUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoldMallAdapter extends BaseQuickAdapter<GetGoldGoodsListResult, BaseViewHolder> {

    public GoldMallAdapter(int layoutResId, @Nullable List<GetGoldGoodsListResult> data) {
        super(layoutResId, data);
    }

    public GoldMallAdapter(@Nullable List<GetGoldGoodsListResult> data) {
        super(data);
    }

    public GoldMallAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGoldGoodsListResult item) {
        ImageUtils.loadImageCached(mContext, item.getListimg(), (ImageView) helper.getView(R.id.mImageView), ImageUtils.ImageType.JIAODIANTU);
        helper.setText(R.id.mName, item.getGoodsname());
        // Buy type 0 shows a gold-only price such as 500金币. Any other type appends +￥ and the
        // group price run through DecimalFormatUtils as a float, so getGroupprice must be non-null
        // in that branch.
        if (item.getBuytype() == 0) {
            helper.setText(R.id.mGoldNum, item.getGoldprice() + "金币");
        } else {
            helper.setText(R.id.mGoldNum, item.getGoldprice() + "金币" + "+￥" + DecimalFormatUtils.format(item.getGroupprice().floatValue()));
        }
    }
}
