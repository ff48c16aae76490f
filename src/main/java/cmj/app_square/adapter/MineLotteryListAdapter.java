/*
 * Binds the user's won prizes to rows showing the prize name, the consumption code, and the expiry
 * date formatted by ValidityFormatter, plus an icon and an optional status badge. The icon and
 * badge come from one of three cases, which are checked in a fixed order.
 */
package cmj.app_square.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cmj.app_square.R;
import cmj.app_square.util.ValidityFormatter;
import cmj.baselibrary.data.result.GetMineLotteryListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MineLotteryListAdapter extends BaseQuickAdapter<GetMineLotteryListResult, BaseViewHolder> {

    public MineLotteryListAdapter( @Nullable List<GetMineLotteryListResult> data) {
        super(R.layout.square_layout_mine_lottery_item,
                data);
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           GetMineLotteryListResult item) {
        helper.setText(R.id.mine_lottery_item_name, item.getAwardname());
        helper.setText(R.id.mine_lottery_item_number, "消费码：" + item.getWinnernumber());
        helper.setText(R.id.mine_lottery_item_time, "有效期至：" + ValidityFormatter.format(item.getValidperiod(), true));
        // A winissue value of 0 is checked first and wins even if the item is also out of time.
        // Only when it is nonzero does an isouttime value of 1 choose the second icon and badge.
        if (item.isWinissue() == 0) {
            helper.setImageDrawable(R.id.mine_lottery_item_icon, ContextCompat.getDrawable(mContext,R.drawable.yao_jiangpin02));
            helper.setVisible(R.id.mine_lottery_item_state, true);
            helper.setImageDrawable(R.id.mine_lottery_item_state, ContextCompat.getDrawable(mContext, R.drawable.yao_jiangpin04));
        } else if (item.isIsouttime() == 1) {
            helper.setImageDrawable(R.id.mine_lottery_item_icon, ContextCompat.getDrawable(mContext,R.drawable.yao_jiangpin03));
            helper.setVisible(R.id.mine_lottery_item_state, true);
            helper.setImageDrawable(R.id.mine_lottery_item_state, ContextCompat.getDrawable(mContext,R.drawable.yao_jiangpin05));
        } else {
            // The remaining case uses the first icon and hides the badge, so a reused row does not
            // keep a badge shown by an earlier bind.
            helper.setImageDrawable(R.id.mine_lottery_item_icon, ContextCompat.getDrawable(mContext,R.drawable.yao_jiangpin01));
            helper.setVisible(R.id.mine_lottery_item_state, false);
        }

    }
}
