/*
 * Lists lottery winners, one row per GetWinLotteryListResult from the list given at construction,
 * each built from a single item layout.
 */
package cmj.app_square.adapter;

import androidx.annotation.Nullable;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetWinLotteryListResult;
import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 中奖名单：头像、昵称、中奖号码、中奖时间
 */
public class WinLotteryAdapter extends BaseQuickAdapter<GetWinLotteryListResult, BaseViewHolder> {

    public WinLotteryAdapter(@Nullable List<GetWinLotteryListResult> data) {
        super(R.layout.square_layout_win_lottery_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetWinLotteryListResult item) {
        ImageUtils.loadCircleImage(mContext, item.getUserheadimg(), helper.getView(R.id.win_lottery_item_head),
                ImageUtils.ImageType.USER_HEAD);
        helper.setText(R.id.win_lottery_item_name, item.getUsername());
        helper.setText(R.id.win_lottery_item_number, item.getWinnernumber());
        // The winning time is formatted by TimeUtils with a year-month-day hour:minute pattern.
        // The avatar above is loaded as a circle with the user-head image type.
        helper.setText(R.id.win_lottery_item_time, TimeUtils.formatTime(item.getWinningtime(), "yyyy-MM-dd HH:mm"));
    }
}
