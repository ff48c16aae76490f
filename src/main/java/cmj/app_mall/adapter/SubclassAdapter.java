/*
 * Lists subcategories with an icon and a name and highlights the selected row by its background.
 * setSelectPosition moves the highlight by rebinding only the old and the new row.
 */
package cmj.app_mall.adapter;

import androidx.core.content.ContextCompat;
import android.widget.ImageView;

import cmj.app_mall.R;
import cmj.baselibrary.data.result.GetMallClassListResult;
import cmj.baselibrary.util.GlideAppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SubclassAdapter extends BaseQuickAdapter<GetMallClassListResult, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int isSelectPosition = 0;

    public SubclassAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SubclassAdapter() {
        this(R.layout.mall_layout_subclass_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetMallClassListResult item) {
        helper.itemView.setBackground(ContextCompat.getDrawable(mContext, isSelectPosition == helper.getAdapterPosition() ? R.drawable.mall_subclass_select : R.drawable.mall_subclass_unselect));
        helper.setText(R.id.mName, item.getName());
        // Category 0 shows the bundled all-categories image instead of loading the item's icon.
        if (item.getCid() != 0) {
            GlideAppUtil.glide(mContext, item.getIcon(), (ImageView) helper.getView(R.id.mImageView), R.drawable.mall_mr_dingdan);
        } else {
            ((ImageView) helper.getView(R.id.mImageView)).setImageResource(R.drawable.mall_sub_all);
        }
    }

    public void setSelectPosition(int position) {
        int buff = isSelectPosition;
        isSelectPosition = position;
        // Both rows must be rebound because convert reads isSelectPosition: the old row drops the
        // selected background and the new row gains it.
        notifyItemChanged(buff);
        notifyItemChanged(isSelectPosition);

    }
}
