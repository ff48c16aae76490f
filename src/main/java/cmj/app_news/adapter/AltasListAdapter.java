/*
 * Binds one gallery summary per list row: a cover image with rounded corners, the image count, the
 * title, the formatted creation time and the click count. The no-argument constructor uses the
 * default row layout.
 */
package cmj.app_news.adapter;

import android.widget.ImageView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetAltasListResult;
import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AltasListAdapter extends BaseQuickAdapter<GetAltasListResult, BaseViewHolder> {
    public AltasListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public AltasListAdapter() {
        this(R.layout.news_layout_altas_list_item);
    }

    @Override protected void convert(BaseViewHolder helper, GetAltasListResult item) {
        ImageUtils.loadRoundedImage(mContext,item.getListimg(),(ImageView) helper.getView(R.id.mAltasImageView), ImageUtils.ImageType.TUJI,6);
        // The count is followed by a fixed suffix string, so a count of 12 shows as "12" plus that
        // suffix.
        helper.setText(R.id.mAltasImageNum,item.getImgcount()+"图");
        helper.setText(R.id.mAltasTitleTV,item.getTitle());
        helper.setText(R.id.mAltasTimeTV, TimeUtils.formatTime(item.getCreatetime()));
        // valueOf is needed because passing a bare int to setText would be read as a string
        // resource id, not as text.
        helper.setText(R.id.mAltasScanTV,String.valueOf(item.getClicknum()));
    }
}
