/*
 * Banner image loader that accepts either a news item, using its thumbnail field, or any other
 * item by its string form, and loads the resulting url with the JIAODIANTU image type.
 */
package cmj.baselibrary.weight.banner;

import android.content.Context;
import android.widget.ImageView;

import app.baselibrary.util.ImageUtils;
import cmj.baselibrary.data.result.GetNewsListResult;

/**
 * 轮播图的图片加载：图片网址，或新闻（取它的缩略图）
 */
public class BannerImageLoader implements Banner.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        String url;
        if (path instanceof GetNewsListResult) {
            url = ((GetNewsListResult) path).breviaryimges;
            // 多张缩略图时用第一张
            if (url != null && url.contains(",")) {
                // e.g. "a.jpg,b.jpg" gives "a.jpg".
                url = url.split(",")[0];
            }
        } else {
            // A null item passes a null url on to loadImage rather than the text "null".
            url = path == null ? null : path.toString();
        }
        ImageUtils.loadImage(context, url, imageView, ImageUtils.ImageType.JIAODIANTU);
    }
}
