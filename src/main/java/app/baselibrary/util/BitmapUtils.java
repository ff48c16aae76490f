/*
 * Static helpers for bitmaps and views: reading the display size, sizing a custom view from its
 * text and bitmap content under a MeasureSpec, recoloring pixels that are close to one color,
 * allocating a bitmap with retries after OutOfMemoryError, and rendering a view into a bitmap. The
 * methods share no state and can be called in any order. Each works only on its arguments and the
 * given Context.
 */
package app.baselibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class BitmapUtils {
    /**
     * Values for the type argument of measureSize. Any other value leaves the content size at 0.
     */
    public static final int MEASURE_WIDTH = 0;
    public static final int MEASURE_HEIGHT = 1;

    /**
     * Returns {width, height} in pixels of the default display, read from its DisplayMetrics, so
     * index 0 is the width and index 1 the height.
     */
    public static int[] getScreenSize(Context context) {
        int[] ret = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        ret[0] = dm.widthPixels;
        ret[1] = dm.heightPixels;
        return ret;
    }


    // measure a view holding text and/or a bitmap, plus optional padding
    public static int measureSize(int measureSpec, int type, String text, Bitmap bitmap, Paint paint, int[] padding) {
        int result = 0;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        // EXACTLY returns the parent's size unchanged. For AT_MOST and UNSPECIFIED the content
        // size is computed below.
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (type == MEASURE_WIDTH) {
                if (text != null && bitmap != null) {
                    // Width is the wider of the text and the bitmap. paint must be non-null
                    // whenever text is.
                    float textWidth = paint.measureText(text);
                    result = (textWidth >= bitmap.getWidth()) ? (int)textWidth : bitmap.getWidth();
                } else if (bitmap != null) {
                    result =  bitmap.getWidth();
                } else if (text != null) {
                    result = (int)paint.measureText(text);
                }
                // padding is read as four entries: indices 0 and 2 are added to the width, and 1
                // and 3 to the height, so the array needs at least four elements.
                if (padding != null) {
                    result += padding[0] + padding[2];
                }
            } else if (type == MEASURE_HEIGHT) {
                if (text != null && bitmap != null) {
                    // Height reserves two text lines plus the bitmap, a line being descent minus
                    // ascent. With ascent -20, descent 5 and a 100px bitmap this gives 25*2+100 =
                    // 150.
                    result = (int)((-paint.ascent() + paint.descent()) * 2 + bitmap.getHeight());
                } else if (bitmap != null) {
                    result =  bitmap.getHeight();
                } else if (text != null) {
                    result = (int)((-paint.ascent() + paint.descent()) * 2);
                }
                if (padding != null) {
                    result += padding[1] + padding[3];
                }
            }

            // AT_MOST caps the content size at the spec size. UNSPECIFIED keeps it as computed.
            if (specMode == View.MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Returns a mutable ARGB_8888 copy of bm and leaves bm unchanged. Pixels equal to d become d1.
     * Pixels whose red, green and blue each differ from d by at most thredhold (alpha is ignored)
     * take d1's hue and saturation, have their own brightness multiplied by d1's value, and keep
     * their own alpha.
     */
    public static Bitmap replaceColor(Bitmap bm, int d, int d1, int thredhold) {
        Bitmap bitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bm.getPixels(pix, 0, w, 0, 0, w, h);
        int RR = Color.red(d);
        int RG = Color.green(d);
        int RB = Color.blue(d);
        int r = Color.red(d1);
        int g = Color.green(d1);
        int b = Color.blue(d1);
        // 目标色的HSV
        float[] hsv = new float[3];
        Color.RGBToHSV(r,g,b,hsv);
        float h1 = hsv[0];
        float s1 = hsv[1];
        float v1 = hsv[2];
        int deltaR = 0;
        int deltaG = 0;
        int deltaB = 0;
        int alpha;
        for(int i = 0 ; i < pix.length ; i++)	{
            // An exact match also takes d1's alpha, unlike the near matches below.
            if (pix[i] == d) {
                pix[i] = d1;
            } else {
                alpha = Color.alpha(pix[i]);
                r = Color.red(pix[i]);
                g = Color.green(pix[i]);
                b = Color.blue(pix[i]);
                deltaR = Math.abs(r - RR);
                deltaG = Math.abs(g - RG);
                deltaB = Math.abs(b - RB);
                if (deltaR <= thredhold && deltaG <= thredhold && deltaB <= thredhold)	{
                    // 相近的颜色换成目标色的色相和饱和度，亮度按比例缩放
                    Color.RGBToHSV(r, g, b, hsv);
                    hsv[0] = h1;
                    hsv[1] = s1;
                    // V lies in 0..1, so brightness can only fall: a pixel with value 0.8
                    // recolored toward a target with value 0.5 ends at 0.4.
                    hsv[2] *= v1;
                    pix[i] = Color.HSVToColor(alpha, hsv);
                }
            }
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Tries up to retryCount + 1 times and requests a GC between attempts. A retryCount of 2 gives
     * three tries, and null is returned once all of them fail.
     */
    public static Bitmap createBitmapSafely(int width, int height, Bitmap.Config config, int retryCount) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (retryCount > 0) {
                System.gc();
                return createBitmapSafely(width, height, config, retryCount - 1);
            }
            return null;
        }
    }

    /**
     * 将任意的view转化为Bitmap类型
     * @param v 要截图的view
     * @param width view转化成图片的宽
     * @param height view转化成图片的高
     * @return bitmap
     */
    public static Bitmap getViewBitmap(View v,int width,int height){

        if (null == v) {
            return null;
        }

        // Measuring and laying out with EXACTLY specs forces the view to width by height before
        // drawing, so it needs no layout pass from a parent.
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, width, height);
        v.buildDrawingCache();
        Bitmap drawingCache = v.getDrawingCache();
        if(drawingCache == null)
            return null;
        // The cache bitmap is turned into the result before destroyDrawingCache releases it. A
        // null cache returns null.
        Bitmap bitmap = Bitmap.createBitmap(drawingCache);
        v.destroyDrawingCache();
        return bitmap;
    }
}
