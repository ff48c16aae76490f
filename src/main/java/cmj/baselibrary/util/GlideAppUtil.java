/*
 * Static image loading for ImageViews. Most overloads hand the URL to ImageUtils, translating a
 * DEFULT_TYPE into the matching ImageUtils.ImageType. The resource-placeholder overload builds its
 * own Glide chain through ImageLoader instead.
 */
package cmj.baselibrary.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import app.baselibrary.util.ImageUtils;
import cmj.baselibrary.loader.ImageLoader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide图片加载工具类
 */
public class GlideAppUtil {
    private GlideAppUtil() {
    }

    /**
     * 占位图类型
     */
    public enum DEFULT_TYPE {
        /**
         * Each constant wraps the ImageUtils.ImageType of the same name; the field is read only
         * within this class.
         */
        JIAODIANTU(ImageUtils.ImageType.JIAODIANTU),//焦点图
        ZHUANTI(ImageUtils.ImageType.ZHUANTI),//专题
        XINWENLIEBIAO(ImageUtils.ImageType.XINWENLIEBIAO),//新闻列表
        USER_HEAD(ImageUtils.ImageType.USER_HEAD),//用户头像
        USER_HEAD_B(ImageUtils.ImageType.USER_HEAD_B);

        private final ImageUtils.ImageType imageType;

        DEFULT_TYPE(ImageUtils.ImageType imageType) {
            this.imageType = imageType;
        }
    }

    public static void glide(Context context, String url, ImageView imageView) {
        ImageUtils.loadImageCached(context, url, imageView);
    }

    public static void glide(Context context, String url, ImageView imageView, DEFULT_TYPE type) {
        // A null type throws NullPointerException when its imageType is read.
        ImageUtils.loadImageCached(context, url, imageView, type.imageType);
    }

    /**
     * The placeholder shows until the load finishes; DiskCacheStrategy.ALL keeps both the fetched
     * data and the decoded image on disk.
     */
    public static void glide(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        ImageLoader.with(context)
                .load(url)
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 加载圆形图片
     */
    public static void glideRound(Context context, String url, ImageView imageView, DEFULT_TYPE type) {
        ImageUtils.loadCircleImage(context, url, imageView, type.imageType);
    }

    /**
     * 加载指定大小(px)的圆形图片
     */
    public static void glideRound(Context context, String url, ImageView imageView, DEFULT_TYPE type, int size) {
        ImageUtils.loadCircleImageWithPlaceholder(context, url, imageView, type.imageType, size);
    }

    /**
     * 页面销毁时释放图片内存缓存
     */
    public static void onDestory(Context context) {
        ImageUtils.clearMemory(context);
    }
}
