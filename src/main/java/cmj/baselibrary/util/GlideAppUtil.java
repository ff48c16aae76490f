package cmj.baselibrary.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import cmj.baselibrary.R;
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
        JIAODIANTU(R.drawable.mr_banner),//焦点图
        ZHUANTI(R.drawable.mr_zhuanti),//专题
        XINWENLIEBIAO(R.drawable.mr_liebiao),//新闻列表
        USER_HEAD(R.drawable.wo_touxiang_mr),//用户头像
        USER_HEAD_B(R.drawable.wo_touxiang_b);

        private final int placeholder;

        DEFULT_TYPE(@DrawableRes int placeholder) {
            this.placeholder = placeholder;
        }
    }

    public static void glide(Context context, String url, ImageView imageView) {
        ImageLoader.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void glide(Context context, String url, ImageView imageView, DEFULT_TYPE type) {
        glide(context, url, imageView, type.placeholder);
    }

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
        ImageLoader.with(context)
                .load(url)
                .placeholder(type.placeholder)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 加载指定大小(px)的圆形图片
     */
    public static void glideRound(Context context, String url, ImageView imageView, DEFULT_TYPE type, int size) {
        ImageLoader.with(context)
                .load(url)
                .placeholder(type.placeholder)
                .override(size)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 页面销毁时释放图片内存缓存
     */
    public static void onDestory(Context context) {
        ImageLoader.get(context).clearMemory();
    }
}
