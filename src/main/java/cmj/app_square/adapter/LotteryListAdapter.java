/*
 * Binds lottery entries to rows with a title, a rounded image, a used/total counter with a
 * progress bar, and a state badge chosen by the state code. State 2 shows as ended, 0 as about to
 * start, and any other value as in progress. The last two cases show the item's time text under
 * the badge when it is not null. refreshCountdown lets a caller rewrite only those time labels on
 * existing rows, and divide2 supplies the rounded ratio for the bar.
 */
package cmj.app_square.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetLotteryListResult;
import app.baselibrary.util.ImageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * 抽奖列表的adapter
 */
public class LotteryListAdapter extends BaseQuickAdapter<GetLotteryListResult, BaseViewHolder> {

    public LotteryListAdapter(@Nullable List<GetLotteryListResult> data) {
        super(R.layout.square_layout_lottery_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, GetLotteryListResult item) {
        helper.setText(R.id.layout_lottery_item_title, item.getTitle());
        ImageUtils.loadRoundedImage(mContext, item.getListimg(),
                helper.getView(R.id.layout_lottery_item_icon),
                ImageUtils.ImageType.XINWENDATU, 12);
        helper.setText(R.id.layout_lottery_item_progress_tv, item.getUsecount() + "/" + item.getTotalcount());

        ProgressBar progressBar = helper.getView(R.id.layout_lottery_item_progress);
        // With no entries used, the bar is set to 0 directly and the division is skipped.
        if (item.getUsecount() == 0){
            progressBar.setProgress(0);
        }else {
            // The ratio is rounded to two decimals before it is scaled to a percent: 3 used of 8
            // gives 0.375, which rounds half-up to 0.38, so the bar shows 38.
            int progress = (int) (100 * divide2(item.getUsecount(), item.getTotalcount(), 2));
            progressBar.setProgress(progress);
        }
        // Ended rows hide the lower time label entirely and show the upper label in grey at text
        // size 14.
        if (item.getState() == 2) {
            helper.setImageResource(R.id.layout_lottery_item_time_icon, R.drawable.yao_icon03);
            helper.setGone(R.id.layout_lottery_item_time_ll_down_tv, false);
            helper.setText(R.id.layout_lottery_item_time_ll_up_tv, "已结束");
            helper.setTextColor(R.id.layout_lottery_item_time_ll_up_tv,
                    ContextCompat.getColor(mContext, R.color.square_lottery_state_grey));
            ((TextView) helper.getView(R.id.layout_lottery_item_time_ll_up_tv)).setTextSize(14);
        } else if (item.getState() == 0) {
            helper.setImageResource(R.id.layout_lottery_item_time_icon, R.drawable.yao_icon02);
            helper.setTextColor(R.id.layout_lottery_item_time_ll_up_tv,
                    ContextCompat.getColor(mContext, R.color.square_lottery_state_green));
            helper.setText(R.id.layout_lottery_item_time_ll_up_tv, "即将开始");
            TextView downTV = helper.getView(R.id.layout_lottery_item_time_ll_up_tv);

            // A non-null time shows the lower label with that time and sets text size 12;
            // otherwise the lower label is hidden and size 14 is set.
            if (item.getTime() != null) {
                helper.setGone(R.id.layout_lottery_item_time_ll_down_tv, true);
                downTV.setTextSize(12);
                helper.setText(R.id.layout_lottery_item_time_ll_down_tv, item.getTime());
            }else {
                helper.setGone(R.id.layout_lottery_item_time_ll_down_tv, false);
                downTV.setTextSize(14);
            }

        } else {
            helper.setImageResource(R.id.layout_lottery_item_time_icon, R.drawable.yao_icon01);
            helper.setTextColor(R.id.layout_lottery_item_time_ll_up_tv,
                    ContextCompat.getColor(mContext, R.color.square_lottery_state_red));
            helper.setText(R.id.layout_lottery_item_time_ll_up_tv, "进行中");
            TextView downTV = helper.getView(R.id.layout_lottery_item_time_ll_up_tv);
            if (item.getTime() != null) {
                helper.setGone(R.id.layout_lottery_item_time_ll_down_tv, true);
                downTV.setTextSize(12);
                helper.setText(R.id.layout_lottery_item_time_ll_down_tv, item.getTime());
            }else {
                helper.setGone(R.id.layout_lottery_item_time_ll_down_tv, false);
                downTV.setTextSize(14);
            }

        }
    }

    /**
     * Walks all items and writes each one's current time text into its lower label through
     * getViewByPosition, without rebinding the row. Rows whose label is not found, or whose time
     * is null, are left unchanged.
     */
    public void refreshCountdown() {
        for (int i = 0; i < getData().size(); i++) {
            TextView downTV = (TextView) getViewByPosition(i,
                    R.id.layout_lottery_item_time_ll_down_tv);
            if (downTV != null && getData().get(i).getTime() != null){
                downTV.setText(getData().get(i).getTime());
            }
        }
    }
    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    private double divide2(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Building each BigDecimal from Double.toString keeps the short decimal form of the value,
        // so the division works on that value rather than on the double's long exact binary
        // expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
