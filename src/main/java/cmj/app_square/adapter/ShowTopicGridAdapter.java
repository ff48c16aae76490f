/*
 * Binds each hot topic in the grid. The topic's image goes into mImageView with the square image
 * type, and its title is set on mTitle, all in the single layout passed to the super constructor.
 */
package cmj.app_square.adapter;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import app.baselibrary.util.ImageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 我秀列表顶部的热门话题宫格：话题图片和标题
 */
public class ShowTopicGridAdapter extends BaseQuickAdapter<GetShowTopicListResult, BaseViewHolder> {

    public ShowTopicGridAdapter() {
        super(R.layout.square_layout_show_topic_grid_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GetShowTopicListResult result) {
        ImageUtils.loadImage(mContext, result.getImages(), baseViewHolder.getView(R.id.mImageView),
                ImageUtils.ImageType.SQUARE);
        baseViewHolder.setText(R.id.mTitle, result.getTitle());
    }
}
