/*
 * Lists ways to earn gold, one task per row, showing the reward per action and the daily cap. The
 * first data row after any headers is treated as the sign-in task and gets a checkable button. The
 * other rows show progress toward the cap. The hosting screen receives sign-in taps through the
 * child-click listener.
 */
package cmj.app_mine.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 赚取金币列表
 */
public class MakeGoldAdapter extends BaseQuickAdapter<GetMakeGoldLogResult, BaseViewHolder> {


    public MakeGoldAdapter() {
        this(R.layout.mine_layout_make_gold_item);

    }


    public MakeGoldAdapter(int layoutResId, @Nullable List<GetMakeGoldLogResult> data) {
        super(layoutResId, data);
    }

    public MakeGoldAdapter(@Nullable List<GetMakeGoldLogResult> data) {
        super(data);
    }

    public MakeGoldAdapter(int layoutResId) {
        super(layoutResId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, GetMakeGoldLogResult item) {
        // Daily cap is limit times reward per action; limit 5 and money 10 give 50.
        int max = item.getLimit() * item.getMoney();
        helper.setText(R.id.mName, item.getTitle())
                .setText(R.id.mState, item.getMoney() + "金币  最高每天" + max + "金币");
        CheckedTextView sign = helper.getView(R.id.mSign);
        TextView mScore = helper.getView(R.id.mScore);
        // Subtracting the header count turns the adapter position into a data index, so the
        // sign-in row stays first even when a header is added.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        if (position == 0) {
            sign.setVisibility(View.VISIBLE);
            mScore.setVisibility(View.GONE);
            // The button is checked, and its click registered, only while count is 0. Once count
            // is positive it shows unchecked and no click is added on this bind.
            sign.setChecked((item.getCount() == 0));
            if (item.getCount() == 0) {
                helper.addOnClickListener(R.id.mSign);
            }
        } else {
            sign.setVisibility(View.GONE);
            mScore.setVisibility(View.VISIBLE);
            // Progress is count times reward over the cap; count 3, money 10 and limit 5 give
            // 30/50.
            mScore.setText((item.getCount() * item.getMoney()) + "/" + max);
        }
    }
}
