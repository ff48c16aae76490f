/*
 * Binds each activity result to one list row: a rounded cover image, the name, the state wrapped
 * in middle dots, and a date range. The library adapter calls convert for every row it binds, and
 * the no-argument constructor supplies the default item layout.
 */
package cmj.app_square.adapter;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetActiveResult;
import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 活动列表的adapter
 */
public class ActiveListAdapter extends BaseQuickAdapter<GetActiveResult, BaseViewHolder> {

    public ActiveListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ActiveListAdapter() {
        this(R.layout.square_layout_active_list_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GetActiveResult getActiveResult) {
        ImageUtils.loadRoundedImage(mContext, getActiveResult.getImg(),
                baseViewHolder.getView(R.id.mLiveImageView), ImageUtils.ImageType.XINWENDATU, 6);
        baseViewHolder.setText(R.id.mNameTV, getActiveResult.getName());
        baseViewHolder.setText(R.id.mStateIV, "·" + getActiveResult.getActivestate() + "·");
        // Begin and end times both go through the same "yyyy.MM.dd" pattern, so a row reads as the
        // label, the start date, a hyphen, then the end date on one line.
        baseViewHolder.setText(R.id.mTimeTV, "活动时间: " +
                TimeUtils.formatTime(getActiveResult.getBegintime(), "yyyy.MM.dd") + "-" +
                TimeUtils.formatTime(getActiveResult.getEndtime(), "yyyy.MM.dd"));

    }
}
