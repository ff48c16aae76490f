/*
 * Shows push history with two row kinds chosen by item type. Every row shows the sent content.
 * Type 2 rows use the item0 layout and add a summary line with the read time and news count. Type
 * 1 rows show only the content.
 */
package cmj.app_mine.adapter;

import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetPushListResult;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PushHistoryAdapter extends BaseMultiItemQuickAdapter<GetPushListResult, BaseViewHolder> {

    public PushHistoryAdapter(List<GetPushListResult> data) {
        super(data);
        addItemType(2, R.layout.mine_layout_history_list_item0);
        addItemType(1, R.layout.mine_layout_history_list_item1);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetPushListResult item) {
        helper.setText(R.id.mTextView, item.getSendcontent());
        int type = helper.getItemViewType();
        // Only the type 2 layout carries mType. For number 3 the summary reads the read time
        // followed by   推送了3条新闻.
        if (type == 2) {
            int position = helper.getAdapterPosition();
            TextView mType = helper.getView(R.id.mType);
            mType.setText(item.getReadtime() + "  推送了" + item.getNumber() + "条新闻");

            helper.getView(R.id.mType).setOnClickListener(view -> {

            });
        }
    }
}
