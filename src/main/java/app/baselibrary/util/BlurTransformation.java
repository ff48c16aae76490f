/*
 * Glide transformation that blurs an image. It draws the source, scaled down by SAMPLING, into a
 * pooled bitmap, then runs PASSES rounds of a horizontal and a vertical box blur over its pixels,
 * and returns the small blurred bitmap. Each box pass goes through blurAndTranspose, which writes
 * its output transposed, so two calls in a row restore the original orientation. All instances
 * compare equal and share one disk cache key.
 */
package app.baselibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide高斯模糊变换：先缩小图片，再以三次盒式模糊近似高斯模糊
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "app.baselibrary.util.BlurTransformation";
    private static final int RADIUS = 10;   // 缩小后图片上的模糊半径
    private static final int SAMPLING = 4;  // 缩小倍数
    private static final int PASSES = 3;

    public BlurTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The scaled size is clamped to at least 1, so a source narrower than SAMPLING still gives
        // a 1-pixel-wide bitmap. For example, 1000x601 becomes 250x150.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale((float) width / toTransform.getWidth(), (float) height / toTransform.getHeight());
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        int[] pixels = new int[width * height];
        int[] temp = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < PASSES; i++) {
            blurAndTranspose(pixels, temp, width, height, RADIUS);
            // The first call turns the width-by-height array into a height-by-width array in temp,
            // and the second turns it back, so after each round pixels is in row order again.
            blurAndTranspose(temp, pixels, height, width, RADIUS);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 按行做滑动窗口平均，结果转置写入dst（dst宽为h、高为w），调用两次即完成横竖两个方向
     */
    private static void blurAndTranspose(int[] src, int[] dst, int w, int h, int r) {
        // div is the window size. With r at 10 the window is 21 pixels, and each channel sum is
        // divided by it.
        int div = r * 2 + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, green = 0, blue = 0;
            // Seeds the window for x = 0. Indices past either edge are clamped, so edge pixels are
            // counted several times.
            for (int i = -r; i <= r; i++) {
                int p = src[row + Math.min(Math.max(i, 0), w - 1)];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                // The average is written before the window slides. Then the pixel entering at
                // x+r+1 is added and the pixel at x-r is removed, both clamped at the edges, so
                // each step takes constant time.
                dst[x * h + y] = ((a / div) << 24) | ((red / div) << 16) | ((green / div) << 8) | (blue / div);
                int in = src[row + Math.min(x + r + 1, w - 1)];
                int out = src[row + Math.max(x - r, 0)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                blue += (in & 0xff) - (out & 0xff);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Radius and sampling are part of the key, so changing either one gives different cached
        // output.
        messageDigest.update((ID + RADIUS + SAMPLING).getBytes(Charset.forName("UTF-8")));
    }
}
