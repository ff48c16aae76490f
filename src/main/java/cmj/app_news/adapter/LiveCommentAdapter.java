/*
 * Binds live-discussion messages into the same row layout that ordinary comments use. Each row
 * shows a round avatar, the speaker name (a fixed guest label when empty), the speak time and the
 * content.
 */
package cmj.app_news.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveCommentAdapter extends BaseQuickAdapter<GetLiveDiscussResult, BaseViewHolder> {
    public LiveCommentAdapter(int layoutResId, @Nullable List<GetLiveDiscussResult> data) {
        super(layoutResId, data);
    }

    public LiveCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    public LiveCommentAdapter() {
        this(R.layout.news_layout_comment_list_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, GetLiveDiscussResult item) {
        ImageUtils.loadCircleImage(mContext, item.getHeadimg(), (ImageView) helper.getView(R.id.mImageView), ImageUtils.ImageType.USER_HEAD_B);
        helper.setText(R.id.mNameTV, TextUtils.isEmpty(item.getLocke()) ? "游客" : item.getLocke());
        helper.setText(R.id.mTimeTV,TimeUtils.formatTime(item.getSpeaktime()));
        helper.setText(R.id.mCommentTV, item.getSpeakcontent());

        // The shared layout's support control has no role for live messages, so it is hidden.
        // setVisible(false) makes it INVISIBLE rather than GONE, so it still keeps its space.
        helper.setVisible(R.id.mSupportNum,false);
    }
}
