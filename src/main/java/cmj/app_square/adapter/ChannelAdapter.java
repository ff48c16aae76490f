/*
 * Binds channel results to image-and-title cells and spaces them so the first and last cells get a
 * wider outer margin than the gaps between cells. The four margins are read from dimension
 * resources on the first bind and kept in fields that every later bind reuses.
 */
package cmj.app_square.adapter;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetChannelResult;
import app.baselibrary.util.ImageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 栏目的adapter
 */
public class ChannelAdapter extends BaseQuickAdapter<GetChannelResult, BaseViewHolder> {

    private int bottomMargin,topMargin,middleMargin,edgeMargin;

    public ChannelAdapter(int layoutResId, @Nullable List<GetChannelResult> data) {
        super(layoutResId, data);
    }

    public ChannelAdapter(@Nullable List<GetChannelResult> data) {
        super(data);
    }

    public ChannelAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ChannelAdapter() {
        this(R.layout.square_layout_channel_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GetChannelResult channelResult) {
        // A zero middle margin marks the fields as not yet loaded; once they are set from
        // resources, each row reuses them.
        if (middleMargin == 0) {
            bottomMargin = (int) mContext.getResources().getDimension(R.dimen.base_dp_10);
            topMargin = (int) mContext.getResources().getDimension(R.dimen.base_dp_13);
            middleMargin = (int) mContext.getResources().getDimension(R.dimen.base_dp_22_5);
            edgeMargin = (int) mContext.getResources().getDimension(R.dimen.base_dp_30);
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) baseViewHolder
                .getView(R.id.mChannelImage).getLayoutParams();
        // The left margin is the edge value only at position 0, and the right margin is the edge
        // value only at the last position. With three channels, position 0 gets edge/middle, 1
        // gets middle/middle and 2 gets middle/edge; a single channel gets edge on both sides.
        params.setMargins(baseViewHolder.getAdapterPosition() == 0 ? edgeMargin : middleMargin, topMargin,
                baseViewHolder.getAdapterPosition() < getData().size() - 1 ? middleMargin : edgeMargin, bottomMargin);
        ImageUtils.loadImage(mContext, channelResult.getIcon(), baseViewHolder.getView(R.id.mChannelImage),
                ImageUtils.ImageType.SQUARE);
        baseViewHolder.setText(R.id.mChannelTitle, channelResult.getTitle());

    }
}
