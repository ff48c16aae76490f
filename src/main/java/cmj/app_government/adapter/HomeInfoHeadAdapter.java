/*
 * Binds each GetGovernInsResult into a govern_item_info_head_view card showing a square icon, the
 * name and a subscription-count label built from getOrdernum. Only the add button is registered as
 * a child click target, so the host's child click listener receives its taps along with the item
 * position.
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

public class HomeInfoHeadAdapter extends BaseQuickAdapter<GetGovernInsResult, BaseViewHolder> {
    public HomeInfoHeadAdapter(@Nullable List<GetGovernInsResult> data) {
        super(R.layout.govern_item_info_head_view, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetGovernInsResult item) {
        ImageUtils.loadImage(mContext, item.getIcon(), (ImageView) holder.getView(R.id.g_i_info_h_icon), ImageUtils.ImageType.SQUARE);
        holder.setText(R.id.g_i_info_h_name, item.getAyname());
        holder.setText(R.id.g_i_info_h_num, "订阅量：" + item.getOrdernum());
        holder.addOnClickListener(R.id.g_i_info_h_add);
    }

}
