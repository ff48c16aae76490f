/*
 * Binds comment rows: a round avatar, the author name, the time, the support count, the comment
 * body and an optional quoted reply, plus the support control's state. The support view is
 * registered as a child click target, so the host's item-child-click listener handles toggling it.
 * The adapter only reflects isSupport.
 */
package cmj.app_news.adapter;

import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetCommentListResult;
import app.baselibrary.util.DensityUtils;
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
        this(R.layout.news_layout_comment_list_item);
    }

    /**
     * Avatar size in pixels, cached across binds. Zero means it has not been computed yet, and it
     * stays non-positive only if the conversion yields nothing positive.
     */
    private int avatarSize;

    @Override
    protected void convert(BaseViewHolder helper, GetCommentListResult item) {
        // avatar size is computed once and reused
        if(avatarSize<=0){
            avatarSize= DensityUtils.convertDimension(mContext,mContext.getResources().getDimension(R.dimen.base_dp_30));
        }
        // When no positive size could be derived, the avatar loads through the plain circle
        // loader; otherwise the sized placeholder variant is used.
        if(avatarSize>0)
            ImageUtils.loadCircleImageWithPlaceholder(mContext, item.getHeadimg(), (ImageView) helper.getView(R.id.mImageView), ImageUtils.ImageType.USER_HEAD_B, avatarSize);
        else
            ImageUtils.loadCircleImage(mContext, item.getHeadimg(), (ImageView) helper.getView(R.id.mImageView), ImageUtils.ImageType.USER_HEAD_B);
        // An empty or null author name is replaced by a fixed guest label. The reply line below
        // applies the same rule to the replied-to name.
        helper.setText(R.id.mNameTV, TextUtils.isEmpty(item.getUserlocke()) ? "游客" : item.getUserlocke());
        helper.setText(R.id.mTimeTV, TimeUtils.formatTime(item.getAddtime()));
        // A count of zero or less shows an empty label instead of "0".
        helper.setText(R.id.mSupportNum,item.getSupport()>0?String.valueOf(item.getSupport()):"");
        helper.setText(R.id.mCommentTV,item.getBodys());
        // The reply view is shown or hidden on every bind because rows are recycled, and a stale
        // reply would otherwise stay visible.
        if(TextUtils.isEmpty(item.getHdbodys())){
            helper.setGone(R.id.mReplyCommentTV,false);
        }else{
            helper.setGone(R.id.mReplyCommentTV,true);
            // The replied-to name is wrapped in an HTML font tag, so Html.fromHtml renders it as a
            // colored "@name:" prefix before the reply text.
            helper.setText(R.id.mReplyCommentTV, Html.fromHtml("<font color=\"#f95f5f\">@"+(TextUtils.isEmpty(item.getHdlocke())?"游客":item.getHdlocke())+":"+"</font>"+item.getHdbodys()));
        }
        // The checked state and the text color both follow isSupport. Both are set on every bind,
        // so a recycled row never keeps another comment's support state.
        helper.setChecked(R.id.mSupportNum,item.isSupport());
        helper.setTextColor(R.id.mSupportNum,item.isSupport()?mContext.getResources().getColor(R.color.base_red_light):mContext.getResources().getColor(R.color.base_title_lightGray));
        helper.addOnClickListener(R.id.mSupportNum);
    }
}
