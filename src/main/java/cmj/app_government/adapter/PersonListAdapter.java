/*
 * Binds each GovernPersonListResult into a person row showing the real name, the current position
 * and a head image loaded with the USER_GOVERN_USER image type. No child click listeners are
 * registered here.
 */
package cmj.app_government.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.baselibrary.util.ImageUtils;
import cmj.app_government.R;
import cmj.baselibrary.data.result.GovernPersonListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonListAdapter extends BaseQuickAdapter<GovernPersonListResult, BaseViewHolder> {
    public PersonListAdapter(@Nullable List<GovernPersonListResult> data) {
        super(R.layout.govern_item_person_view, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GovernPersonListResult item) {
        holder.setText(R.id.g_i_parson_name, item.getRealname());
        holder.setText(R.id.g_i_parson_info, item.getNowposition());
        ImageUtils.loadImage(mContext, item.getHdimg(), (ImageView) holder.getView(R.id.g_i_parson_icon), ImageUtils.ImageType.USER_GOVERN_USER);
    }

}
