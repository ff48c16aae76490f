/*
 * Binds talk-board topic results to rows with a square image, a title, and a line that combines
 * the discussion count with the creator's user name. The no-argument constructor uses the default
 * topic item layout.
 */
package cmj.app_square.adapter;

import androidx.annotation.Nullable;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import app.baselibrary.util.ImageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 话吧话题列表适配器
 */
public class ShowTopicAdapter extends BaseQuickAdapter<GetShowTopicListResult, BaseViewHolder> {

    public ShowTopicAdapter(int layoutResId, @Nullable List<GetShowTopicListResult> data) {
        super(layoutResId, data);
    }

    public ShowTopicAdapter(@Nullable List<GetShowTopicListResult> data) {
        super(data);
    }

    public ShowTopicAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ShowTopicAdapter() {
        this(R.layout.square_layout_show_topic_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GetShowTopicListResult result) {
        ImageUtils.loadImage(mContext, result.getImages(), baseViewHolder.getView(R.id.mImageView),
                ImageUtils.ImageType.SQUARE);
        baseViewHolder.setText(R.id.mTitle, result.getTitle());
        // Both parts share one text view, separated by two spaces. A topic with 12 discussions
        // reads as the discussion label and 12, then the creator label and the user name.
        baseViewHolder.setText(R.id.mMsg, "讨论：" + result.getDiscusscount() + "  创建：" + result.getUsername());
    }
}
