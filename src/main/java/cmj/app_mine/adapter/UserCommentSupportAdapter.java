/*
 * Binds each comment-support record into one list row: a circular avatar, an optional second
 * circular image, a colored title prefix, the body and a formatted time. The drag-capable base
 * adapter supplies the view holder and calls convert once per item.
 */
package cmj.app_mine.adapter;

import android.text.Html;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetUserCommentSupportResult;
import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.TimeUtils;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserCommentSupportAdapter extends BaseItemDraggableAdapter<GetUserCommentSupportResult, BaseViewHolder> {

    public UserCommentSupportAdapter() {
        // The no-argument form uses the module's comment-support row layout and starts with no
        // data.
        this(R.layout.mine_layout_comment_support_list_item, null);

    }

    public UserCommentSupportAdapter(int layoutResId, @Nullable List<GetUserCommentSupportResult> data) {
        super(layoutResId, data);
    }

    public UserCommentSupportAdapter(@Nullable List<GetUserCommentSupportResult> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetUserCommentSupportResult item) {
        ImageUtils.loadCircleImage(mContext,item.getHeadimg(),(ImageView) helper.getView(R.id.mHeadView), ImageUtils.ImageType.USER_HEAD_B);
        // setGone(id, false) makes the view GONE and setGone(id, true) shows it, so an empty image
        // string collapses the second image.
        if (item.getImgs().isEmpty()) {
            helper.setGone(R.id.mImageView, false);
        } else {
            helper.setGone(R.id.mImageView, true);
            ImageUtils.loadCircleImage(mContext,item.getImgs(),(ImageView) helper.getView(R.id.mImageView), ImageUtils.ImageType.USER_HEAD);
        }
        // Html.fromHtml renders the userlocke value in the fixed #f95f5f color, followed directly
        // by the uncolored cname text.
        helper.setText(R.id.mTitle, Html.fromHtml("<font color=\"#f95f5f\">" + item.getUserlocke() + "</font>" + item.getCname()));
        helper.setText(R.id.mContent, item.getBodys());
        helper.setText(R.id.mTime, TimeUtils.formatTime(item.getAddtime()));
    }
}
