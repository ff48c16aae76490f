/*
 * Binds question results into list rows: the library calls convert for each visible item, which
 * writes the title, field name and formatted creation time, then colours three step markers from
 * the item's state. The no-argument constructor supplies the module's default row layout. The
 * other constructors pass their arguments straight to BaseQuickAdapter.
 */
package cmj.app_mine.adapter;

import androidx.annotation.Nullable;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import app.baselibrary.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 问政列表适配器
 */
public class AskGovermentAdapter extends BaseQuickAdapter<GetGovernInsQuestionResult, BaseViewHolder> {


    /**
     * Uses the module's own list-item layout, so callers need no resource id.
     */
    public AskGovermentAdapter() {
        this(R.layout.mine_layout_ask_goverment_list_item);

    }


    public AskGovermentAdapter(int layoutResId, @Nullable List<GetGovernInsQuestionResult> data) {
        super(layoutResId, data);
    }

    public AskGovermentAdapter(@Nullable List<GetGovernInsQuestionResult> data) {
        super(data);
    }

    public AskGovermentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGovernInsQuestionResult item) {
        helper.setText(R.id.mTextView, item.getTitle())
                .setText(R.id.mType, item.getFieldname())
                .setText(R.id.mTime, TimeUtils.formatTime(item.getCreatetime()));
        // State works as a progress count: each marker up to the state value turns red and the
        // rest stay gray, so state 2 gives red, red, gray. Rows are recycled, so every case sets
        // all three markers. A state outside 0 to 3 matches no case and sets no background.
        switch (item.getState()) {
            case 0:
                helper.setBackgroundRes(R.id.mState1, R.drawable.base_shape_circle_gray);
                helper.setBackgroundRes(R.id.mState2, R.drawable.base_shape_circle_gray);
                helper.setBackgroundRes(R.id.mState3, R.drawable.base_shape_circle_gray);
                break;
            case 1:
                helper.setBackgroundRes(R.id.mState1, R.drawable.base_shape_circle_red);
                helper.setBackgroundRes(R.id.mState2, R.drawable.base_shape_circle_gray);
                helper.setBackgroundRes(R.id.mState3, R.drawable.base_shape_circle_gray);
                break;
            case 2:
                helper.setBackgroundRes(R.id.mState1, R.drawable.base_shape_circle_red);
                helper.setBackgroundRes(R.id.mState2, R.drawable.base_shape_circle_red);
                helper.setBackgroundRes(R.id.mState3, R.drawable.base_shape_circle_gray);
                break;
            case 3:
                helper.setBackgroundRes(R.id.mState1, R.drawable.base_shape_circle_red);
                helper.setBackgroundRes(R.id.mState2, R.drawable.base_shape_circle_red);
                helper.setBackgroundRes(R.id.mState3, R.drawable.base_shape_circle_red);
                break;
        }
    }
}
