/*
 * Draws sign-in records as day-number cells, with text and background colours chosen by two flags
 * on each record.
 */
package cmj.app_mine.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetUserSignLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 签到数据列表适配器
 */
public class SignDataAdapter extends BaseQuickAdapter<GetUserSignLog, BaseViewHolder> {


    public SignDataAdapter(int layoutResId, @Nullable List<GetUserSignLog> data) {
        super(layoutResId, data);
    }

    public SignDataAdapter(@Nullable List<GetUserSignLog> data) {
        super(data);
    }

    public SignDataAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetUserSignLog item) {
        TextView mTextView = helper.getView(R.id.mTextView);
        // Records with isAdd true get #CCCCCC text on a transparent background whatever their sign
        // state. Otherwise issign 1 gives white text on the sign background, and any other value
        // gives #FF6251 text on transparent.
        if (!item.isAdd()) {
            if (item.getIssign() == 1) {
                mTextView.setTextColor(Color.parseColor("#FFFFFF"));
                mTextView.setBackground(mContext.getResources().getDrawable(R.drawable.mine_sign_item_bg));
            } else {
                mTextView.setTextColor(Color.parseColor("#FF6251"));
                mTextView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            }
        } else {
            mTextView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            mTextView.setTextColor(Color.parseColor("#CCCCCC"));
        }
        // String.valueOf is required because setText with a plain int would be read as a string
        // resource id.
        mTextView.setText(String.valueOf(item.getMouthday()));
    }

}
