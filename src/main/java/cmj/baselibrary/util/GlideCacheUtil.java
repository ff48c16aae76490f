package cmj.baselibrary.util;

import android.content.Context;

import app.baselibrary.util.CacheManager;

/**
 * Glide图片缓存工具类
 */
public class GlideCacheUtil {
    private static GlideCacheUtil instance;

    public static GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    /**
     * 图片缓存大小（带单位）
     */
    public String getCacheSize(Context context) {
        return CacheManager.getInstance().getCacheSize(context);
    }

    /**
     * 清除图片的内存和磁盘缓存
     */
    public void clearImageAllCache(Context context) {
        CacheManager.getInstance().clearAllCache(context);
    }
}
