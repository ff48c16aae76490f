/*
 * Binds each GetGovernInsResult into a govern_item_all_ins_view row: the name, a
 * subscription-count label built from getOrdernum, and an icon loaded through ImageUtils. The mode
 * passed at construction decides whether the row offers subscribe controls. With mode 1, both the
 * add and already buttons are hidden and get no child click listeners. Otherwise the button
 * matching getIsorder is shown and both are wired, so the host's child click callback receives
 * taps.
 */
package cmj.app_government.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.baselibrary.util.ImageUtils;
import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernInsResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AllInsListAdapter extends BaseQuickAdapter<GetGovernInsResult, BaseViewHolder> {
    private int mode;

    public AllInsListAdapter(@Nullable List<GetGovernInsResult> data, int mode) {
        super(R.layout.govern_item_all_ins_view, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder holder, GetGovernInsResult item) {
        holder.setText(R.id.g_item_all_ins_name, item.getAyname());
        holder.setText(R.id.g_item_all_ins_num, "订阅量：" + item.getOrdernum());
        // Outside mode 1 exactly one button shows: a getIsorder of 1 shows already, and any other
        // value shows add.
        if (mode == 1) {
            holder.setVisible(R.id.g_item_all_ins_already, false);
            holder.setVisible(R.id.g_item_all_ins_add, false);
        } else {
            holder.setVisible(R.id.g_item_all_ins_already, item.getIsorder() == 1);
            holder.setVisible(R.id.g_item_all_ins_add, item.getIsorder() != 1);

        }
        ImageUtils.loadImage(mContext, item.getIcon(), (ImageView) holder.getView(R.id.g_item_all_ins_icon), ImageUtils.ImageType.XINWENLIEBIAO);

        if (mode != 1) {
            holder.addOnClickListener(R.id.g_item_all_ins_add);
            holder.addOnClickListener(R.id.g_item_all_ins_already);
        }
    }

}
