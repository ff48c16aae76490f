/*
 * Clears and measures the image cache. clearDiskCache and clearMemoryCache route each clear
 * according to the thread they are called on. clearAllCache also deletes the
 * image_manager_disk_cache folder under the external cache directory, recursively. getCacheSize
 * sums a folder of the same name under the internal cache directory and formats the total with a
 * unit. getInstance hands out one lazily created instance; it holds no fields, so all state lives
 * on disk and in the image loader.
 */
package app.baselibrary.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import cmj.baselibrary.loader.ImageLoader;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * 清除磁盘里的Glide缓存
     *
     */
    public void clearDiskCache(Context context) {
        try {
                // On the main thread the disk clear moves to a new thread so disk work does not
                // block the UI. On any other thread it runs directly, and the call returns once it
                // finishes.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    //只有在主线程才需要新开线程
                    new Thread(() -> clearDiskCacheSync(context)).start();
                } else {
                    //在新开的线程直接执行
                    ImageLoader.get(context).clearDiskCache();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void clearDiskCacheSync(Context context) {
        ImageLoader.get(context).clearDiskCache();
    }

    /**
     * 清除内存里的Glide缓存，仅在主线程执行
     */
    public void clearMemoryCache(Context context) {
        try {
                // Glide's clearMemory must run on the main thread, so calls from other threads do
                // nothing.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    com.bumptech.glide.Glide.get(context).clearMemory();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 清除所有的缓存
     * @param context
     */
    public void clearAllCache(Context context) {
        //清除Glide磁盘缓存
        clearDiskCache(context);

        //清除Glide内存缓存
        clearMemoryCache(context);

        // image_manager_disk_cache is Glide's default disk cache folder name. This delete runs
        // after the disk clear has only been started, so it may overlap that work on another
        // thread.
        String savePath = context.getExternalCacheDir() + "/image_manager_disk_cache";
        deleteFiles(savePath, true);
    }


    /**
     * 获取图片缓存大小（带单位的字符串）
     */
    public String getCacheSize(Context context) {
        try {
            String savePath = context.getCacheDir() + "/image_manager_disk_cache";
            File imageCacheFile = new File(savePath);
            // Any exception ends in an empty string instead of a size.
            return formatSize(getFileSize(imageCacheFile));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取单个文件夹大小
     */
    private long getFileSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a missing folder or a plain file. The resulting exception
            // is caught, so such a path counts as 0 bytes, and a failure partway keeps the bytes
            // summed so far.
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                // 如果下面还有文件
                if (aFileList.isDirectory()) {
                    size = size + getFileSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return size;
    }

    /**
     * 删除文件夹下所有文件或文件夹
     *
     * @param filePath
     * @param deleteThisPath
     */
    private void deleteFiles(String filePath, boolean deleteThisPath) {
        // Empty paths are ignored. Children are deleted first so the folder is empty by the time
        // deleteThisPath removes it. A folder that still has entries afterwards, such as a file
        // that failed to delete, is kept.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 如果是文件夹
                    File[] files = file.listFiles();
                    for (File file1 : files) {
                        String childFilePath = file1.getAbsolutePath();
                        deleteFiles(childFilePath, true);
                    }
                }

                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else {// 目录
                        if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the largest unit that keeps the number at 1 or above, and rounds half-up to two
     * places. 1536 gives 1.50KB and 3,145,728 gives 3.00MB. Under 1024 the raw double is printed,
     * so 500 gives 500.0Byte.
     */
    private static String formatSize(double size) {
        String returns;// 返回后缀带单位的大小
        double kiloByte = size / 1024;
        if (kiloByte < 1) {// 小于1KB则转化成B
            returns = size + "Byte";

        } else {
            double megaByte = kiloByte / 1024;
            if (megaByte < 1) {// 小于1MB则转化成KB
                BigDecimal result = new BigDecimal(Double.toString(kiloByte));
                returns = result.setScale(2, BigDecimal.ROUND_HALF_UP)
                        .toPlainString() + "KB";
            } else {
                double gigaByte = megaByte / 1024;
                if (gigaByte < 1) {// 小于1GB则转化成MB
                    BigDecimal result = new BigDecimal(Double.toString(megaByte));
                    returns = result.setScale(2, BigDecimal.ROUND_HALF_UP)
                            .toPlainString() + "MB";
                } else {
                    double teraBytes = gigaByte / 1024;
                    if (teraBytes < 1) {// 小于1TB则转化成GB
                        BigDecimal result = new BigDecimal(Double.toString(gigaByte));
                        returns = result.setScale(2, BigDecimal.ROUND_HALF_UP)
                                .toPlainString() + "GB";
                    } else {// 超过1TB则转化成TB
                        BigDecimal result = new BigDecimal(teraBytes);
                        returns = result.setScale(2, BigDecimal.ROUND_HALF_UP)
                                .toPlainString() + "TB";
                    }
                }
            }
        }
        return returns;
    }
}
