/*
 * Lists GetGovernInsInfoListResult news items in two row styles, chosen per item by a
 * MultiTypeDelegate. Type 0 is for items without an index image and type 1 for items with one. The
 * delegate's getItemType result selects the registered layout. convert then switches on the same
 * value from holder.getItemViewType to fill the matching view ids, so type numbers, layouts and
 * ids must stay in step.
 */
package cmj.app_government.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.TimeUtils;
import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

public class InsInfoListAdapter extends BaseQuickAdapter<GetGovernInsInfoListResult, BaseViewHolder> {
    public InsInfoListAdapter(@Nullable List<GetGovernInsInfoListResult> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<GetGovernInsInfoListResult>() {
            @Override
            protected int getItemType(GetGovernInsInfoListResult data) {

                // isEmpty already covers null and zero length, so an item whose image is null goes
                // to the text-only type 0.
                if (TextUtils.isEmpty(data.getIndeximg()) || data.getIndeximg().equals(""))
                    return 0;
                else
                    return 1;
            }
        });
        // register a layout for each view type
        getMultiTypeDelegate().registerItemType(0, R.layout.govern_item_ins_news_list_view);
        getMultiTypeDelegate().registerItemType(1, R.layout.govern_item_ins_news_list_icon_view);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetGovernInsInfoListResult item) {
        switch (holder.getItemViewType()) {
            case 0:
                holder.setText(R.id.g_i_ins_news_title, item.getTitle());
                holder.setText(R.id.g_i_ins_news_date, TimeUtils.formatTime(item.getCreatetime()));
                break;
            case 1:
                holder.setText(R.id.g_i_ins_news_icon_title, item.getTitle());
                holder.setText(R.id.g_i_ins_news_icon_date, TimeUtils.formatTime(item.getCreatetime()));
                // Only type 1 loads an image, passing a corner radius of 6 to ImageUtils.
                ImageUtils.loadRoundedImage(mContext, item.getIndeximg(), (ImageView) holder.getView(R.id.g_i_ins_news_icon_img), ImageUtils.ImageType.XINWENLIEBIAO, 6);
                break;
        }
    }

}
