/*
 * Renders a laid-out View into a Bitmap, and can write that bitmap as a PNG under the external
 * storage root, returning whether the file was written.
 */
package cmj.baselibrary.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * View截图工具类
 */
public class ViewToBitmap {
    private ViewToBitmap() {
    }

    /**
     * 将已布局的View绘制成Bitmap
     *
     * @param config 为null时使用ARGB_8888
     */
    public static Bitmap viewToBitmap(View view, Bitmap.Config config) {
        // Uses the view's current size, so the view must be laid out; a width or height of 0 makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                config == null ? Bitmap.Config.ARGB_8888 : config);
        Canvas canvas = new Canvas(bitmap);
        // Without a background, areas the view does not paint come out white instead of
        // transparent.
        if (view.getBackground() == null) {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 将View保存为图片：外部存储/jzrb/photo/name.png
     */
    public static boolean viewSaveToImage(View view, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "jzrb/photo");
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        Bitmap bitmap = viewToBitmap(view, null);
        // An existing file of the same name is overwritten; PNG is lossless, so the quality value
        // 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs after compress returns or fails, so the bitmap is never handed out and its
            // memory is freed on both paths.
            bitmap.recycle();
        }
    }
}
