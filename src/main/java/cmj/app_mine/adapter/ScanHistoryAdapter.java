/*
 * Shows reading history in two row kinds by item type: every row shows the title, and type 2 rows,
 * using the item0 layout, add a line with the time and the number of articles read. Item fields
 * are read directly rather than through getters.
 */
package cmj.app_mine.adapter;

import android.annotation.SuppressLint;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetScanHistoryResult;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScanHistoryAdapter extends BaseMultiItemQuickAdapter<GetScanHistoryResult, BaseViewHolder> {


    public ScanHistoryAdapter(List<GetScanHistoryResult> data) {
        super(data);
        addItemType(2, R.layout.mine_layout_history_list_item0);
        addItemType(1, R.layout.mine_layout_history_list_item1);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, GetScanHistoryResult item) {
        helper.setText(R.id.mTextView, item.title);
        int type = helper.getItemViewType();
        // Only the type 2 layout carries mType. For number 4 the line reads the time followed by
        // 阅读了4条新闻.
        if (type == 2) {
            int position = helper.getAdapterPosition();
            TextView mType = helper.getView(R.id.mType);
            mType.setText(item.time + "  阅读了" + item.number + "条新闻");

            helper.getView(R.id.mType).setOnClickListener(view -> {

            });
        }

    }

}
