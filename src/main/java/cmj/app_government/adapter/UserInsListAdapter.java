package cmj.app_government.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.TimeUtils;
import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernInsUserListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

/**
 * Subscribed institutions list. A remind dot marks unread news, judged against the last read time.
 */
public class UserInsListAdapter extends BaseQuickAdapter<GetGovernInsUserListResult, BaseViewHolder> {
    private String lastReadTime;

    public UserInsListAdapter(@Nullable List<GetGovernInsUserListResult> data) {
        super(R.layout.govern_item_ins_view, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetGovernInsUserListResult item) {
        ImageUtils.loadImage(mContext, item.getIcon(), (ImageView) holder.getView(R.id.g_item_ins_icon), ImageUtils.ImageType.SQUARE);
        holder.setText(R.id.g_item_ins_name, item.getName());
        holder.setText(R.id.g_item_ins_num, item.getOrdernum() + "订阅");
        // Only the first message is used, for both the preview text and the time comparison. An
        // empty list shows "暂无内容".
        if (item.getMessagesinfo().size() > 0) {
            holder.setText(R.id.g_item_ins_news, item.getMessagesinfo().get(0).getTitle());
        } else {
            holder.setText(R.id.g_item_ins_news, "暂无内容");
        }
        // With isShowDot 0, the dot shows when the first message time is at or after the last read
        // time, and hides when it is earlier. With no read time or no messages, it shows.
        if (item.getIsShowDot() == 0) {
            if (!TextUtils.isEmpty(lastReadTime) && item.getMessagesinfo().size() > 0) {
                Date lastTime = TimeUtils.parseDate(lastReadTime);
                Date messageTime = TimeUtils.parseDate(item.getMessagesinfo().get(0).getTimes());
                if (messageTime != null && lastTime != null) {
                    if (messageTime.getTime() < lastTime.getTime()) {
                        holder.setGone(R.id.g_item_ins_remind, false);
                    } else {
                        holder.setGone(R.id.g_item_ins_remind, true);
                    }
                }
            } else {
                holder.setGone(R.id.g_item_ins_remind, true);
            }
        } else {
            // Here isShowDot 1 hides the dot, and any value other than 0 or 1 shows it.
            if (item.getIsShowDot() == 1) {
                holder.setGone(R.id.g_item_ins_remind, false);
            } else {
                holder.setGone(R.id.g_item_ins_remind, true);
            }
        }
    }

    /**
     * Rows already bound are not refreshed by this call, so set it before the data is displayed.
     */
    public void setLastReadTime(String lastReadTime) {
        this.lastReadTime = lastReadTime;
    }
}
