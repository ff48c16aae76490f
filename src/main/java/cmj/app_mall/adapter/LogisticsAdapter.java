/*
 * Renders logistics tracking entries in three layouts chosen by item type, each showing the accept
 * time as month-day and hour-minute, plus the station message. Type 0 rows show the state string
 * set through setState, type 2 rows show a fixed shipped label, and type 1 rows leave mState as
 * the layout has it.
 */
package cmj.app_mall.adapter;

import android.annotation.SuppressLint;

import cmj.app_mall.R;
import cmj.baselibrary.data.result.GetLogisticsListResult;
import cmj.baselibrary.util.TimeType;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LogisticsAdapter extends BaseMultiItemQuickAdapter<GetLogisticsListResult.WuliumsgBean, BaseViewHolder> {

    /**
     * Starts empty, so type 0 rows bound before setState is called show a blank state.
     */
    private String state = "";

    public LogisticsAdapter(List<GetLogisticsListResult.WuliumsgBean> datas) {
        super(datas);
        addItemType(0, R.layout.mall_layout_logistic_list_item_new);
        addItemType(1, R.layout.mall_layout_logistic_list_item_old);
        addItemType(2, R.layout.mall_layout_logistic_list_item_last);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder viewHolder, GetLogisticsListResult.WuliumsgBean item) {

        viewHolder.setText(R.id.mDate, TimeType.getDate(item.getAcceptTime(), "MM-dd"));
        viewHolder.setText(R.id.mTime, TimeType.getDate(item.getAcceptTime(), "HH:mm"));
        viewHolder.setText(R.id.mStateMsg, item.getAcceptStation());

        if (item.getItemType() == 0) {
            viewHolder.setText(R.id.mState, state);
        } else if (item.getItemType() == 2) {
            viewHolder.setText(R.id.mState, "已发货");
        }


    }

    /**
     * Only rows bound after this call use the new value. Rows already on screen keep the old text
     * until they are bound again.
     */
    public void setState(String state) {
        this.state = state;
    }
}
