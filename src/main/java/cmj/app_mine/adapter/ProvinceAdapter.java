/*
 * Generic picker list for region choice: a row's item may be an AreasData province, one of its
 * CitysBean cities, or a plain String, and convert shows its name. The row at selectedPosition is
 * drawn in the light red colour and the others in title black. setSelectedPosition moves that
 * highlight.
 */
package cmj.app_mine.adapter;

import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.AreasData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProvinceAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * -1 means nothing is highlighted, since no adapter position is negative.
     */
    private int selectedPosition = -1;

    public ProvinceAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ProvinceAdapter() {
        this(R.layout.mine_layout_province_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        TextView mName = helper.getView(R.id.mName);

        if (selectedPosition == helper.getAdapterPosition()) {
            mName.setTextColor(mContext.getResources().getColor(R.color.base_red_light));
        } else {
            mName.setTextColor(mContext.getResources().getColor(R.color.base_title_black));
        }

        // The checks are ordered by type; an item of any other type gets no text set.
        if (item instanceof AreasData) {
            mName.setText(((AreasData) item).getName());
        } else if (item instanceof AreasData.CitysBean) {
            mName.setText(((AreasData.CitysBean) item).getName());
        } else if (item instanceof String) {
            mName.setText((String) item);
        }

    }

    /**
     * Notifies only the two affected rows instead of the whole list.
     */
    public void setSelectedPosition(int selectedPosition) {
        int old = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(old);
        notifyItemChanged(this.selectedPosition);
    }
}
