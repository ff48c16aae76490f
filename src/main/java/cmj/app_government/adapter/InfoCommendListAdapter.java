/*
 * Binds each GetGovernCommentListResult into a comment row: circular avatar, commenter name,
 * formatted add time and body text.
 */
package cmj.app_government.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.TimeUtils;
import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernCommentListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InfoCommendListAdapter extends BaseQuickAdapter<GetGovernCommentListResult, BaseViewHolder> {
    public InfoCommendListAdapter(@Nullable List<GetGovernCommentListResult> data) {
        // QuestionCommentListAdapter uses the same row layout, so any change to these view ids
        // affects both adapters.
        super(R.layout.govern_item_info_commend_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetGovernCommentListResult item) {
        ImageUtils.loadCircleImage(mContext, item.getUserhdimg(), (ImageView) holder.getView(R.id.govern_mImageView), ImageUtils.ImageType.USER_HEAD);
        // TextUtils.isEmpty treats null and zero-length alike, so a comment without a name shows
        // the fixed guest label 游客 instead.
        holder.setText(R.id.govern_mNameTV, TextUtils.isEmpty(item.getUserlocke()) ? "游客" : item.getUserlocke());
        holder.setText(R.id.govern_mTimeTV, TimeUtils.formatTime(item.getAddtime()));
        holder.setText(R.id.govern_mCommentTV, item.getBodys());

    }

}
