/*
 * Binds each distribution history record to a list row. The amount is formatted by
 * DecimalFormatUtils and the time is shown as a date-time string. The name label is either a fixed
 * withdrawal text or the source account, shown in a colored span.
 */
package cmj.app_mall.adapter;

import android.text.Html;

import cmj.app_mall.R;
import cmj.baselibrary.data.result.GetDistributionHistory;
import cmj.baselibrary.util.DecimalFormatUtils;
import cmj.baselibrary.util.TimeType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BalancePaymentsAdapter extends BaseQuickAdapter<GetDistributionHistory, BaseViewHolder> {

    public BalancePaymentsAdapter() {
        this(R.layout.mall_layout_balance_payments_item);
    }

    public BalancePaymentsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetDistributionHistory item) {
        helper.setText(R.id.mMoney, DecimalFormatUtils.format(item.getDoprices()));
        helper.setText(R.id.mTime, TimeType.getDate(item.getDotime(), "yyyy-MM-dd HH:mm:ss"));
        // Rows with flag 0 show only the withdrawal label; any other flag shows the source account
        // instead.
        if (item.getFlag() == 0) {
            helper.setText(R.id.mName, "提现");
        } else {
            String fromuser = item.getFromuseracc();
            // Only an 11-character account is masked, keeping the first three and last four
            // characters, so "abcdefghijk" becomes "abc****hijk"; null and other lengths are shown
            // as they are.
            if (item.getFromuseracc() != null && item.getFromuseracc().length() == 11) {
                fromuser = fromuser.substring(0, 3) + "****" + fromuser.substring(7);
            }
            helper.setText(R.id.mName, Html.fromHtml("用户：<font color=\"#f95f5f\">" + fromuser + "</font>成交"));
        }
    }
}
