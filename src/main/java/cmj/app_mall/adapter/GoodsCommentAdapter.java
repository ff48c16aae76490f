/*
 * Renders goods comments in two layouts chosen by item type: type 0 has one image slot and type 1
 * has five square image slots. Every row first gets the avatar, name, time, text and attribute,
 * and then the switch fills the image area for its type.
 */
package cmj.app_mall.adapter;

import android.view.View;
import android.widget.ImageView;

import cmj.app_mall.R;
import cmj.baselibrary.data.result.GetMallGoodsCommentsListBean;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;
import cmj.baselibrary.weight.SquareImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class GoodsCommentAdapter extends BaseMultiItemQuickAdapter<GetMallGoodsCommentsListBean, BaseViewHolder> {


    public GoodsCommentAdapter(List<GetMallGoodsCommentsListBean> data) {
        super(data);
        addItemType(0, R.layout.mall_layout_goods_comment_one_img);
        addItemType(1, R.layout.mall_layout_goods_comment_other_img);


    }


    @Override
    protected void convert(BaseViewHolder helper, GetMallGoodsCommentsListBean item) {

        GlideAppUtil.glideRound(mContext, item.getHeadimg(), (ImageView) helper.getView(R.id.mImageView), GlideAppUtil.DEFULT_TYPE.USER_HEAD_B);

        helper.setText(R.id.mNameTV, item.getLocke());
        helper.setText(R.id.mTimeTV, TimeType.time(item.getAddtime()));
        helper.setText(R.id.mCommentTV, item.getNotes());
        helper.setText(R.id.mAttr, item.getAttr());


        switch (item.getItemType()) {
            case 0:
                ImageView mImage = helper.getView(R.id.mImage);
                // A type 0 row shows its image only when the list holds exactly one entry. A null,
                // empty or multi-image list hides the slot.
                if (item.getImages() == null || item.getImages().size() != 1) {
                    mImage.setVisibility(View.GONE);
                } else {
                    GlideAppUtil.glide(mContext, item.getImages().get(0), mImage, GlideAppUtil.DEFULT_TYPE.ZHUANTI);
                    mImage.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                List<SquareImageView> list = Arrays.asList((SquareImageView) helper.getView(R.id.mImage0),
                        (SquareImageView) helper.getView(R.id.mImage1),
                        (SquareImageView) helper.getView(R.id.mImage2),
                        (SquareImageView) helper.getView(R.id.mImage3),
                        (SquareImageView) helper.getView(R.id.mImage4));
                // Each image loads into the slot with the same index. Slots from index 2 up are
                // made visible here, while slots 0 and 1 keep the visibility the layout gives
                // them.
                for (int i = 0; i < item.getImages().size(); i++) {
                    GlideAppUtil.glide(mContext, item.getImages().get(i), list.get(i), GlideAppUtil.DEFULT_TYPE.ZHUANTI);
                    if (i > 1) {
                        list.get(i).setVisibility(View.VISIBLE);
                    }
                }
                // Unused slots are set INVISIBLE so they still take up space, except the fifth
                // slot, which is GONE when there are three or fewer images. With 3 images, slot 3
                // is invisible and slot 4 is gone. With 4 images, slot 4 is invisible.
                for (int i = item.getImages().size(); i < 5; i++) {
                    if (i > 3 && item.getImages().size() <= 3) {
                        list.get(i).setVisibility(View.GONE);
                    } else {
                        list.get(i).setVisibility(View.INVISIBLE);
                    }
                }
                break;
            default:
                break;
        }


    }


}
