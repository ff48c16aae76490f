/*
 * Binds live-stream entries into list rows: each row gets its banner image, its title and a state
 * icon, and for some states a viewer count. The no-argument constructor supplies the default row
 * layout. The image load is started before the gray background is set on the same image view.
 */
package cmj.app_news.adapter;

import android.widget.ImageView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetLiveListResult;
import app.baselibrary.util.ImageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LiveListAdapter extends BaseQuickAdapter<GetLiveListResult, BaseViewHolder> {

    public LiveListAdapter() {
        this(R.layout.news_layout_live_list_item);
    }

    public LiveListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetLiveListResult item) {
        ImageUtils.loadImageCached(mContext, item.getBannerimg(), (ImageView) helper.getView(R.id.mLiveImageView), ImageUtils.ImageType.XINWENDATU);
        helper.setText(R.id.mLiveTitleTV, item.getTitle());
        helper.setBackgroundColor(R.id.mLiveImageView, mContext.getResources().getColor(R.color.base_title_lightGray));
        // Livestate 0 hides the count, while 1 and 2 both show it with the same suffix but
        // different icons. Any other value changes neither the icon nor the count, so the row
        // keeps what it last showed.
        if (item.getLivestate() == 0) {
            helper.setImageResource(R.id.mLiveStateIV, R.drawable.zb_kaishi);
            helper.setVisible(R.id.mLivePopleNumTV, false);
        } else if (item.getLivestate() == 1) {
            helper.setImageResource(R.id.mLiveStateIV, R.drawable.zb_jinxing);
            helper.setVisible(R.id.mLivePopleNumTV, true);
            helper.setText(R.id.mLivePopleNumTV, String.valueOf(item.getTotalpeople()) + "人在线");
        } else if (item.getLivestate() == 2) {
            helper.setImageResource(R.id.mLiveStateIV, R.drawable.zb_jieshu);
            helper.setVisible(R.id.mLivePopleNumTV, true);
            helper.setText(R.id.mLivePopleNumTV, String.valueOf(item.getTotalpeople()) + "人在线");
        }
    }
}
