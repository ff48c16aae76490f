/*
 * Binds the items of the horizontal inner list that NewsListAdapter builds for its type-2 rows,
 * each showing a thumbnail and a title. Each item is padded so the list has wider outer margins
 * than the gaps between items.
 */
package cmj.app_news.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsListResult;
import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.ImageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewsListInnerSpecialAdapter extends BaseQuickAdapter<GetNewsListResult, BaseViewHolder> {

    public NewsListInnerSpecialAdapter() {
        this(R.layout.news_layout_news_special_inner_item);
    }

    public NewsListInnerSpecialAdapter(int layoutResId, @Nullable List<GetNewsListResult> data) {
        super(layoutResId, data);
    }

    public NewsListInnerSpecialAdapter(@Nullable List<GetNewsListResult> data) {
        super(data);
    }

    public NewsListInnerSpecialAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetNewsListResult item) {
        // Padding in dp works out as: first item 15 left and 7 right, last item 7 and 15, any
        // middle item 7 and 7. Adjacent items therefore sit 14 dp apart, and the list's ends sit
        // 15 dp in from each side. With a single item the first branch wins, giving 15 and 7.
        if (helper.getLayoutPosition() == 0) {
            helper.itemView.setPadding(DensityUtils.dp2px(mContext, 15.0F), 0, DensityUtils.dp2px(mContext, 7.0F), 0);
        } else if (helper.getLayoutPosition() == mData.size() - 1) {
            helper.itemView.setPadding(DensityUtils.dp2px(mContext, 7.0F), 0, DensityUtils.dp2px(mContext, 15.0F), 0);
        } else {
            helper.itemView.setPadding(DensityUtils.dp2px(mContext, 7.0F), 0, DensityUtils.dp2px(mContext, 7.0F), 0);
        }

        ImageUtils.loadImageCached(mContext, item.breviaryimges, (ImageView) helper.getView(R.id.mImageView), ImageUtils.ImageType.ZHUANTI);
        helper.setText(R.id.title, item.title);
    }
}
