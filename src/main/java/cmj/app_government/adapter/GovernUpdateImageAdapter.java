/*
 * Shows a list of picked images plus an add tile, using each AddImageData's item type to pick the
 * layout. Type 0 is the add tile and type 1 is an image with a delete control. Taps reach the host
 * only through the child click listeners registered here, so the host does the actual adding and
 * removing of entries.
 */
package cmj.app_government.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.baselibrary.util.ImageUtils;
import cmj.app_government.R;
import cmj.app_government.data.AddImageData;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GovernUpdateImageAdapter extends BaseMultiItemQuickAdapter<AddImageData, BaseViewHolder> {


    public GovernUpdateImageAdapter(@Nullable List<AddImageData> data) {
        super(data);
        // BaseMultiItemQuickAdapter looks up the layout by getItemType, so both types are
        // registered in the constructor, before any view is created.
        addItemType(0, R.layout.govern_layout_question_add_image);
        addItemType(1, R.layout.govern_layout_question_image);

    }

    @Override
    protected void convert(BaseViewHolder holder, AddImageData data) {
        switch (data.getItemType()) {
            case 0:
                holder.addOnClickListener(R.id.add_image_mImageView);
                break;
            case 1:
                ImageUtils.loadImage(mContext, data.getPath(), (ImageView) holder.getView(R.id.image_mImageView));
                holder.addOnClickListener(R.id.image_mImageDel);
                break;
        }
    }
}
