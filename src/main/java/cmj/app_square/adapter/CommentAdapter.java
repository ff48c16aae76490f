/*
 * Binds comments to rows: the author's avatar and name, the posting time, a like count, the body
 * text and, when present, the comment being replied to. The like count view is registered as a
 * child click target so the host can handle likes. updateSupport later patches that count on a
 * visible row without rebinding it.
 */
package cmj.app_square.adapter;

import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetCommentListResult;
import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<GetCommentListResult, BaseViewHolder> {

    public CommentAdapter(int layoutResId, @Nullable List<GetCommentListResult> data) {
        super(layoutResId, data);
    }

    public CommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    public CommentAdapter() {
        this(R.layout.square_layout_comment_list_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GetCommentListResult comment) {
        ImageUtils.loadCircleImage(mContext, comment.getHeadimg(), baseViewHolder.getView(R.id.mImageView), ImageUtils.ImageType.USER_HEAD_B);
        // An empty author name shows the guest label instead.
        baseViewHolder.setText(R.id.mNameTV, TextUtils.isEmpty(comment.getUserlocke()) ? "游客" : comment.getUserlocke());
        baseViewHolder.setText(R.id.mTimeTV, TimeUtils.formatTime(comment.getAddtime()));
        // A negative count hides the view, and a zero count shows empty text, so only positive
        // counts appear as numbers.
        if (comment.getSupport() < 0) {
            baseViewHolder.setVisible(R.id.mSupportNum, false);
        }
        baseViewHolder.setText(R.id.mSupportNum, comment.getSupport() > 0 ? String.valueOf(comment.getSupport()) : "");
        baseViewHolder.addOnClickListener(R.id.mSupportNum);
        baseViewHolder.setText(R.id.mCommentTV, comment.getBodys());
        if (TextUtils.isEmpty(comment.getHdbodys())) {
            baseViewHolder.setVisible(R.id.mReplyCommentTV, false);
        }else {
            baseViewHolder.setVisible(R.id.mReplyCommentTV, true);
            // The reply line is parsed as HTML: the replied-to name, or the guest label, gets an @
            // prefix and a colon inside a colored font tag, and the reply body follows inside the
            // same markup.
            baseViewHolder.setText(R.id.mReplyCommentTV, Html.fromHtml("<font color=\"#f95f5f\">" +
                    "@" + (TextUtils.isEmpty(comment.getHdlocke()) ? "游客" : comment.getHdlocke()) + ":</font>" +
                    comment.getHdbodys()));

        }

    }

    public void updateSupport(GetCommentListResult data, int position) {
        // The position is offset by the header count because the recycler view counts header rows
        // too; an off-screen row has no holder, and nothing is changed.
        BaseViewHolder holder = (BaseViewHolder) getRecyclerView()
                .findViewHolderForAdapterPosition(position + getHeaderLayoutCount());
        if (holder == null) return;
        holder.setText(R.id.mSupportNum, String.valueOf(data.getSupport()));
        holder.setChecked(R.id.mSupportNum, true);

    }
}
