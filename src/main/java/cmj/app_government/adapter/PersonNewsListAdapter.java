/*
 * Binds each GetNewsListResult into a news row with a thumbnail, title, formatted release time and
 * click count, reading the result's public fields directly.
 */
package cmj.app_government.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.TimeUtils;
import cmj.app_government.R;
import cmj.baselibrary.data.result.GetNewsListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonNewsListAdapter extends BaseQuickAdapter<GetNewsListResult, BaseViewHolder> {
    public PersonNewsListAdapter(@Nullable List<GetNewsListResult> data) {
        super(R.layout.govern_item_person_new_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetNewsListResult item) {
        ImageUtils.loadImage(mContext, item.breviaryimges, (ImageView) holder.getView(R.id.g_i_person_news_icon_img), ImageUtils.ImageType.XINWENLIEBIAO);
        holder.setText(R.id.g_i_person_news_icon_title, item.title);
        holder.setText(R.id.g_i_person_news_icon_date, TimeUtils.formatTime(item.releasetime));
        // Appending "" turns the value into a String, so the CharSequence overload of setText is
        // used rather than the one taking a string resource id.
        holder.setText(R.id.g_i_person_news_icon_num, item.clicknum + "");
    }

}
