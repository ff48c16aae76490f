/*
 * Binds each GetGovernPersonRecordResult into a timeline row. The start time is reformatted into a
 * year line and a month line, and the position text becomes the title.
 */
package cmj.app_government.adapter;

import androidx.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernPersonRecordResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonRecordListAdapter extends BaseQuickAdapter<GetGovernPersonRecordResult, BaseViewHolder> {
    public PersonRecordListAdapter(@Nullable List<GetGovernPersonRecordResult> data) {
        super(R.layout.govern_item_person_record, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetGovernPersonRecordResult item) {
        // A dotted value such as "2010.03" becomes "2010年\n03月". A dashed value such as
        // "2010-03-15" is split and only its first two parts are used, giving the same result.
        // With neither separator, or a single dash part, the time text is not set.
        if (item.getStarttime().contains(".")) {
            String period = item.getStarttime().replace(".", "年\n") + "月";
            holder.setText(R.id.g_i_person_record_time, period);
        } else if (item.getStarttime().contains("-")) {
            String[] periods = item.getStarttime().split("-");
            if (periods.length > 1) {
                String period = periods[0] + "年\n" + periods[1] + "月";
                holder.setText(R.id.g_i_person_record_time, period);
            }
        }
        holder.setText(R.id.g_i_person_record_title, item.getPositions());
    }

}
