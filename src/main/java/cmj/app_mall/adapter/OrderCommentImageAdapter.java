/*
 * Drives the image grid used when commenting on an order. Type 0 items are the add-image button,
 * and type 1 items show a chosen image loaded from its path. Taps on the add button and on the
 * delete icon are registered as child clicks, for a child click listener set on the adapter.
 */
package cmj.app_mall.adapter;

import android.widget.ImageView;

import cmj.app_mall.R;
import cmj.app_mall.data.AddImageData;
import cmj.baselibrary.util.GlideAppUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderCommentImageAdapter extends BaseMultiItemQuickAdapter<AddImageData, BaseViewHolder> {


    public OrderCommentImageAdapter(List<AddImageData> data) {
        super(data);
        addItemType(0, R.layout.mall_layout_order_comment_add_image);
        addItemType(1, R.layout.mall_layout_order_comment_image);


    }


    @Override
    protected void convert(BaseViewHolder helper, AddImageData item) {

        switch (item.getItemType()) {
            case 0:

                // The page label is hidden in both branches. Away from position 0 it still
                // receives text, such as 2/5 at position 2.
                if (helper.getAdapterPosition() == 0) {
                    helper.setVisible(R.id.mImagePageInfo, false);
                } else {
                    helper.setText(R.id.mImagePageInfo, helper.getAdapterPosition() + "/5");
                    helper.setVisible(R.id.mImagePageInfo, false);
                }


                helper.addOnClickListener(R.id.mImageView);

                break;
            case 1:
                GlideAppUtil.glide(mContext, item.getPath(), (ImageView) helper.getView(R.id.mImageView), R.drawable.mall_mr_dingdan);
                // Only the delete icon of a picked image is registered for child clicks. The image
                // itself is not, unlike the add button's image view.
                helper.addOnClickListener(R.id.mImageDel);

                break;
        }


    }


}
