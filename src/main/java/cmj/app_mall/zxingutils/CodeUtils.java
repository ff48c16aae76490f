/*
 * Builds a QR code bitmap for a string, with an optional logo drawn in its center. createImage
 * first shrinks the logo with getScaleLogo to fit within a fifth of the code's width and height,
 * then centers it. It encodes the content with ZXing at the highest error-correction level and no
 * margin, then paints each pixel black or white from the bit matrix. Inside the logo box, logo
 * pixels are used instead, and only fully transparent ones fall back to the code's color.
 */
package cmj.app_mall.zxingutils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 生成二维码的工具类
 */
public class CodeUtils {

    /**
     * 创建二维码图片
     *
     * @param content 字符串内容
     * @param width   图片宽度(单位：像素)
     * @param height  图片高度(单位：像素)
     * @param logo    logo位图
     * @return bitmap bitmap对象
     */
    public static Bitmap createImage(String content, int width, int height, Bitmap logo) throws WriterException {
        // 1.判断输入参数内容是否为空
        if (TextUtils.isEmpty(content)) {
            // Null or empty content gives null instead of a bitmap.
            return null;
        }
        //  2.Logo所占的比例为二维码宽高的1/5
        Bitmap scaleLogo = getScaleLogo(logo, width, height);
        // Without a logo, scaleWidth and scaleHeight stay 0, so the logo-area test below is never
        // true.
        int offsetX = width / 2;
        int offsetY = height / 2;
        int scaleWidth = 0;
        int scaleHeight = 0;
        if (scaleLogo != null) {
            scaleWidth = scaleLogo.getWidth();
            scaleHeight = scaleLogo.getHeight();
            // Example: a 500×500 code with a 200×100 logo that scales to 100×50 gives offsetX 200
            // and offsetY 225. The logo then covers x 200–299 and y 225–274.
            offsetX = (width - scaleWidth) / 2;
            offsetY = (height - scaleHeight) / 2;
        }
        // 3.配置参数
        Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H keeps the most redundancy, which lets the code stay readable while the logo
        // hides the modules under it.
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Margin 0 means no quiet-zone border is added around the modules.
        hst.put(EncodeHintType.MARGIN, 0);
        // 4.生成BitMatrix对象
        BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hst);
        // 5.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                //6.判断是否为logo区域,logo透明处按二维码填充颜色
                if (x >= offsetX && x < offsetX + scaleWidth && y >= offsetY && y < offsetY + scaleHeight) {
                    int pixel = scaleLogo.getPixel(x - offsetX, y - offsetY);
                    // Only a value of exactly 0 (fully transparent, all channels zero) is replaced
                    // by the code's color; partly transparent logo pixels are written as they are.
                    if (pixel == 0) {
                        if (bitMatrix.get(x, y)) {
                            pixel = 0xff000000;
                        } else {
                            pixel = 0xffffffff;
                        }
                    }
                    // Row-major index y * width + x matches the stride of width that setPixels
                    // uses below.
                    pixels[y * width + x] = pixel;
                } else {
                    //7.该位置用于存放二维码图片信息
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
        }
        //8.生成二维码图片,并返回
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 按比例缩放图片
     *
     * @param origin          原图
     * @param bitMatrixWidth  二维码宽度
     * @param bitMatrixHeight 二维码高度
     * @return 新的bitmap
     */
    private static Bitmap getScaleLogo(Bitmap origin, int bitMatrixWidth, int bitMatrixHeight) {
        if (origin == null) return null;
        Matrix matrix = new Matrix();
        // Each ratio is a fifth of the code's size divided by the logo's size in that direction.
        float ratioWidth = bitMatrixWidth * 1.0f / 5.0f / origin.getWidth();
        float ratioHeight = bitMatrixHeight * 1.0f / 5.0f / origin.getHeight();
        // Taking the smaller ratio keeps the aspect ratio and fits both limits. For a 500×500 code
        // and a 200×100 logo, 0.5 and 1.0 give 0.5.
        float scale = Math.min(ratioWidth, ratioHeight);
        matrix.postScale(scale, scale);
        // Filtering is turned on, so the scaled logo is smoothed rather than sampled by nearest
        // pixel.
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }
}
