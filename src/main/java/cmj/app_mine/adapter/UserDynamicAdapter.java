/*
 * Renders a user's activity records in one of two row styles chosen at construction. Style 1 shows
 * a rounded cover, a type label, the title, and the time with a state label. Any other style shows
 * the action text, time, a title or body, an optional image and an optional reply.
 */
package cmj.app_mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetUserDynamicResult;
import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserDynamicAdapter extends BaseQuickAdapter<GetUserDynamicResult, BaseViewHolder> {
    /**
     * Fixed for the adapter's life: 1 selects the cover-style row and any other value the
     * action-style row. The layout passed in must contain the matching view ids.
     */
    private int layoutType;

    public UserDynamicAdapter(int type, int layoutResId) {
        super(layoutResId);
        layoutType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetUserDynamicResult item) {
        if (layoutType == 1) {
            ImageUtils.loadRoundedImage(mContext,item.getListimg(), (ImageView) helper.getView(R.id.mImageView),ImageUtils.ImageType.XINWENLIEBIAO,8);
            // Conntype 2 and 3 get their own labels; every other value, unknown ones included,
            // falls back to the third label.
            helper.setText(R.id.mType, item.getConntype() == 2 ? "投票" : (item.getConntype() == 3 ? "调查":"报名"));
            helper.setText(R.id.mName, item.getTitle());
            // Time and state are joined by a bar; activestate 1 picks the first state label and
            // any other value the second.
            helper.setText(R.id.mTimeState, TimeUtils.formatTime(item.getDotime())+"|"+(item.getActivestate()==1?"已结束":"进行中"));
        } else {
            helper.setText(R.id.type, item.getDowhat());
            helper.setText(R.id.time, TimeUtils.formatTime(item.getDotime()));
            // Conntype 1 and 5 rows show the body text, all others the title.
            helper.setText(R.id.title, item.getConntype()==1||item.getConntype()==5?item.getBodys():item.getTitle());
            ImageView imageView = (ImageView) helper.getView(R.id.imageView);
            // A listimg longer than 10 characters is loaded as the image. A null or short value
            // (10 characters or fewer) falls through to the first showimgs entry, and with no
            // entries the image is GONE.
            if (!(item.getListimg()==null||item.getListimg().length()<=10)) {
                imageView.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(mContext,item.getListimg(),imageView,ImageUtils.ImageType.XINWENLIEBIAO);
            } else {
                if (item.getShowimgs()!=null&&item.getShowimgs().size()>0){
                    imageView.setVisibility(View.VISIBLE);
                    ImageUtils.loadImage(mContext,item.getShowimgs().get(0),imageView,ImageUtils.ImageType.XINWENLIEBIAO);
                }else {
                    imageView.setVisibility(View.GONE);
                }
            }
            TextView message = (TextView) helper.getView(R.id.message);
            // Both branches set visibility, so a recycled holder never keeps a reply shown for an
            // earlier row.
            if (item.getReplaybody()!=null&&item.getReplaybody().length()>0){
                message.setVisibility(View.VISIBLE);
                message.setText(item.getReplaybody());
            }else {
                message.setVisibility(View.GONE);
            }
        }
    }
}
