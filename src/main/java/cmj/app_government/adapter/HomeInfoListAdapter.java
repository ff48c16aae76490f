/*
 * Binds each GetGovernInsInfoListResult into a news row with the issuer name, title, formatted
 * creation time, a rounded index image and an optional circular icon. A section header is shown
 * only on the item that marks itself as first. Its text is the featured or the subscribed heading,
 * chosen by isRecommendItem. The add and already buttons swap on getIsorder, and both are wired as
 * child click targets for the host.
 */
package cmj.app_government.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.TimeUtils;
import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeInfoListAdapter extends BaseQuickAdapter<GetGovernInsInfoListResult, BaseViewHolder> {
    public HomeInfoListAdapter(@Nullable List<GetGovernInsInfoListResult> data) {
        super(R.layout.govern_item_info_one_view, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetGovernInsInfoListResult item) {

        // The icon loads only when it is a single non-null value; a string containing a comma is
        // skipped.
        if (item.getIcon() != null && !item.getIcon().contains(",")) {
            ImageUtils.loadCircleImage(mContext, item.getIcon(), (ImageView) holder.getView(R.id.g_i_info_one_icon), ImageUtils.ImageType.USER_HEAD);
        }
        // setGone shows the view when the flag is true and sets it to GONE when the flag is false.
        holder.setGone(R.id.g_i_info_one_top, item.isFirstItem());
        holder.setText(R.id.g_i_info_one_top, item.isRecommendItem() ? "精选资讯" : "订阅资讯");
        holder.setText(R.id.g_i_info_one_name, item.getAgname());
        holder.setText(R.id.g_i_info_one_title, item.getTitle());
        holder.setText(R.id.g_i_info_one_institution, item.getAgname());
        holder.setText(R.id.g_i_info_one_date, TimeUtils.formatTime(item.getCreatetime()));
        ImageUtils.loadRoundedImage(mContext, item.getIndeximg(), (ImageView) holder.getView(R.id.g_i_info_one_img), ImageUtils.ImageType.XINWENLIEBIAO, 6);

        if (item.getIsorder() == 1) {
            holder.setGone(R.id.g_i_info_one_add, false);
            holder.setGone(R.id.g_i_info_one_already, true);
        } else {
            holder.setGone(R.id.g_i_info_one_add, true);
            holder.setGone(R.id.g_i_info_one_already, false);
        }
        holder.addOnClickListener(R.id.g_i_info_one_add);
        holder.addOnClickListener(R.id.g_i_info_one_already);
    }

}
