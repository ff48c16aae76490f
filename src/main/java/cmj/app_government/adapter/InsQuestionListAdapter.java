/*
 * Binds each GetGovernInsQuestionResult into a question row with title, class name and formatted
 * creation time. It also shows a state label whose text comes from getStateinfo and whose color
 * comes from the numeric getState.
 */
package cmj.app_government.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.baselibrary.util.TimeUtils;
import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InsQuestionListAdapter extends BaseQuickAdapter<GetGovernInsQuestionResult, BaseViewHolder> {
    public InsQuestionListAdapter(@Nullable List<GetGovernInsQuestionResult> data) {
        super(R.layout.govern_item_ins_question_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetGovernInsQuestionResult item) {
        holder.setText(R.id.g_i_ins_question_title, item.getTitle());
        holder.setText(R.id.g_i_ins_question_insName, item.getClassname());
        holder.setText(R.id.g_i_ins_question_date, TimeUtils.formatTime(item.getCreatetime()));
        // Color buckets: any state of 1 or below, including 0 or negatives, is blue. Exactly 2 is
        // light red. Anything from 3 up is grey, so a state of 5 shows grey.
        if (item.getState() <= 1) {
            holder.setTextColor(R.id.g_i_ins_question_state, ContextCompat.getColor(mContext, R.color.colorBlue));
        } else if (item.getState() == 2) {
            holder.setTextColor(R.id.g_i_ins_question_state, ContextCompat.getColor(mContext, R.color.base_red_light));
        } else {
            holder.setTextColor(R.id.g_i_ins_question_state, ContextCompat.getColor(mContext, R.color.colorGrey_9));
        }
        holder.setText(R.id.g_i_ins_question_state, item.getStateinfo());

    }

}
