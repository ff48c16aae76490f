/*
 * Saves a remote image to public storage under a fixed root folder. On a background thread, Glide
 * fetches the file into its cache, FileUtils.copyFile copies it into the target folder, and the
 * media scanner is told about the new file so galleries can list it. Each outcome is reported with
 * a toast.
 */
package app.baselibrary.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import cmj.baselibrary.common.BaseApplication;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 把图片保存到SD卡的/jzrb/目录下，并通知相册
 */
public class ImageSaver {
    private static final String ROOT_DIR = "jzrb";

    /**
     * 下载网络图片保存到/jzrb/dir下，完成后吐司提示保存位置
     *
     * @param dir 子目录，如"altas/"
     * @param url 图片地址
     */
    public static void saveImage(String dir, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("图片地址为空");
            return;
        }
        Context context = BaseApplication.getAppContext();
        // Glide's submit().get() blocks until the download finishes, so the work runs on its own
        // thread rather than on the caller's.
        new Thread(() -> {
            try {
                File cached = Glide.with(context).asFile().load(url).submit().get();
                File target = new File(getDir(dir), getFileName(url));
                if (FileUtils.copyFile(cached, target)) {
                    scanFile(context, target);
                    ToastUtil.show("图片已保存至" + target.getPath());
                } else {
                    ToastUtil.show("保存失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show("保存失败");
            }
        }).start();
    }

    private static File getDir(String dir) {
        File file = new File(new File(Environment.getExternalStorageDirectory(), ROOT_DIR), dir);
        if (!file.exists()) {
            // If this fails, copyFile tries again to create the parent folder before copying.
            file.mkdirs();
        }
        return file;
    }

    /**
     * 取地址最后一段作文件名，没有图片后缀时补上.jpg
     */
    private static String getFileName(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        // When the URL has no path segment, the current time in milliseconds is used as the name.
        String name = TextUtils.isEmpty(path) ? String.valueOf(System.currentTimeMillis()) : path;
        String lower = name.toLowerCase();
        // The extension check ignores case, so photo.PNG is kept as it is while photo.bmp becomes
        // photo.bmp.jpg.
        if (!(lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".webp"))) {
            name = name + ".jpg";
        }
        return name;
    }

    private static void scanFile(Context context, File file) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getPath()}, null, null);
    }
}
