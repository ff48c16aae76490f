/*
 * Wraps the ImageLoader request builder to load a URI into an ImageView. Each method fixes one mix
 * of placeholder, crop or corner transformation, animation and disk-cache strategy. Placeholders
 * chosen by ImageType come from getPlaceholderResource, which maps each enum constant to one
 * drawable resource. Every request starts from ImageLoader.with(context) and ends with
 * into(target), so the caller only supplies the context, the URI, the view and the options.
 */
package app.baselibrary.util;

import android.content.Context;
import android.widget.ImageView;

import cmj.baselibrary.R;
import cmj.baselibrary.loader.ImageLoader;

import com.bumptech.glide.load.Transformation;

public class ImageUtils {
    public static void clearMemory(Context context){
        // A null context is skipped rather than passed to the loader.
        if(null!=context){
            ImageLoader.get(context).clearMemory();
        }
    }

    /**
     * 加载图片
     */
    public static void loadImage(Context context , String uri, ImageView target, ImageType type) {
        // DiskCacheStrategy.ALL stores both the source data and the centre-cropped result, so a
        // later load of the same URI at the same size can skip both the download and the decode.
        ImageLoader.with(context)
                .load(uri)
                .placeholder(getPlaceholderResource(type))
                .centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(target);
    }

    /**
     * 加载图片，不设置占位图
     */
    public static void loadImage(Context context, String uri, ImageView target) {
        ImageLoader.with(context)
                .load(uri).centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(target);
    }

    /**
     * 加载并缓存图片
     */
    public static void loadImageCached(Context context, String uri, ImageView target) {
        // Unlike loadImage, no crop is requested here.
        ImageLoader.with(context)
                .load(uri).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(target);
    }

    public static void loadImageCached(Context context, String uri, ImageView target, ImageType type) {
        ImageLoader.with(context)
                .load(uri)
                .placeholder(getPlaceholderResource(type))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(target);
    }

    /**
     * dontAnimate turns off the transition from placeholder to image, so the image replaces the
     * placeholder at once.
     */
    public static void loadImageNoAnimation(Context context, String uri, ImageView target, ImageType type) {
        ImageLoader.with(context)
                .load(uri)
                .placeholder(getPlaceholderResource(type))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(target);
    }

    /**
     * def is a drawable resource id used directly. No disk cache strategy is set, so the loader's
     * default applies.
     */
    public static void loadImageWithPlaceholder(Context context, String uri, ImageView target, int def) {
        ImageLoader.with(context)
                .load(uri)
                .placeholder(def)
                .centerCrop()
                .into(target);
    }

    public static void loadCircleImage(Context context, String uri, ImageView target, ImageType type) {
        ImageLoader.with(context)
                .load(uri)
                .placeholder(getPlaceholderResource(type))
                .circleCrop()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(target);
    }

    /**
     * override(size) fixes both the width and the height of the decoded image at size pixels,
     * independent of the ImageView's measured size.
     */
    public static void loadCircleImageWithPlaceholder(Context context, String uri, ImageView target, ImageType type, int size){
        ImageLoader.with(context)
                .load(uri)
                .placeholder(getPlaceholderResource(type))
                .circleCrop()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .override(size)
                .into(target);
    }

    /**
     * CenterCrop and RoundedCorners go into one MultiTransformation in that order, so the corners
     * are cut from the cropped image. radiusDp is converted by DensityUtils.dp2px because
     * RoundedCorners takes pixels.
     */
    public static void loadRoundedImage(Context context, String uri, ImageView target, ImageType type, int radiusDp) {
        ImageLoader.with(context)
                .load(uri)
                .placeholder(getPlaceholderResource(type))
                .transform(new Transformation[]{new com.bumptech.glide.load.MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DensityUtils.dp2px(context, radiusDp)))})
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(target);
    }

    public static void loadRoundedImageWithPlaceholder(Context context, String uri, ImageView target, int def, int radiusDp) {
        ImageLoader.with(context)
                .load(uri)
                .placeholder(def)
                .transform(new Transformation[]{new com.bumptech.glide.load.MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DensityUtils.dp2px(context, radiusDp)))})
                .into(target);
    }
    /**
     * Applies only a BlurTransformation built from the context, with no placeholder, crop or disk
     * cache strategy.
     */
    public static void loadRoundedImage(Context context, String uri, ImageView target) {
        BlurTransformation blurTransformation = new BlurTransformation(context);
        ImageLoader.with(context)
                .load(uri)
                .transform(blurTransformation)
                .into(target);
    }


    /**
     * USER_GOVERN_USER shares USER_HEAD_B's drawable. A null type throws NullPointerException at
     * the switch.
     */
    private static int getPlaceholderResource(ImageType type) {
        int drawable;
        switch (type) {
            case JIAODIANTU://焦点图
                drawable = R.drawable.mr_banner;
                break;
            case XINWENDATU://新闻大图
                drawable = R.drawable.mr_xwdatu;
                break;
            case ZHUANTI://专题
                drawable = R.drawable.mr_zhuanti;
                break;
            case TUJI://图集
                drawable = R.drawable.mr_sp_tj;
                break;
            case TUJI_S://图集
                drawable = R.drawable.mr_tuji2;
                break;
            case SHIPIN://视频
                drawable = R.drawable.mr_shipin;
                break;
            case SQUARE:
                drawable = R.drawable.mr_square;
                break;
            case FUPING:
                drawable = R.drawable.mr_fuping;
                break;
            case XINWENLIEBIAO://新闻列表
                drawable = R.drawable.mr_liebiao;
                break;
            case ZHUANTILIEBIAO://专题列表
                drawable = R.drawable.mr_ztliebiao;
                break;
            case MR_CRICLE:
                drawable = R.drawable.mr_cricle;
                break;
            case USER_HEAD:
                drawable = R.drawable.wo_touxiang_mr;
                break;
            case USER_HEAD_B:
                drawable = R.drawable.wo_touxiang_b;
                break;
            case USER_GOVERN_USER: //政务账号
                drawable = R.drawable.wo_touxiang_b;
                break;
            default:
                drawable = R.drawable.mr_liebiao;
                break;
        }

        return drawable;
    }

    /**
     * 图片加载图的类型
     */
    public enum ImageType {
        /**
         * Each constant selects one placeholder in getPlaceholderResource. A constant added
         * without a case there gets the default list drawable.
         */
        XINWENLIEBIAO,//新闻列表
        SQUARE,
        FUPING,
        JIAODIANTU,//焦点图
        SHIPIN,//视频
        TUJI,//图集
        TUJI_S,//图集
        XINWENDATU,//新闻大图
        ZHUANTI,
        ZHUANTILIEBIAO,
        USER_HEAD, //用户头像
        USER_HEAD_B,

        MR_CRICLE,

        USER_GOVERN_USER //政务账号
    }
}
