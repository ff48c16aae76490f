/*
 * Banner image loader that takes the url from an ad item, or the string form of any other item,
 * and loads it with the JIAODIANTU image type.
 */
package cmj.baselibrary.weight.banner;

import android.content.Context;
import android.widget.ImageView;

import app.baselibrary.util.ImageUtils;
import cmj.baselibrary.data.result.GetAdListResult;

/**
 * 金币商城轮播图的图片加载：广告（取它的图片），或图片网址
 */
public class BannerLoader implements Banner.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        String url;
        if (path instanceof GetAdListResult) {
            url = ((GetAdListResult) path).getImgurl();
        } else {
            // Null stays null rather than becoming the text "null".
            url = path == null ? null : path.toString();
        }
        ImageUtils.loadImage(context, url, imageView, ImageUtils.ImageType.JIAODIANTU);
    }
}
