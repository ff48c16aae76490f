/*
 * Turns thumbnail image URLs into original-image URLs by removing the /thumb/ path segment and the
 * size text after the first hyphen. Other entries, nulls included, pass through unchanged, and a
 * null list gives an empty list.
 */
package cmj.app_square.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 将缩略图地址转换成原图地址
 */
public class ShowImgUtil {

    public static List<String> getOriginalImages(List<String> thumbImages) {
        List<String> originalImages = new ArrayList<>();
        if (null != thumbImages) {
            for (String img : thumbImages) {
                // 缩略图的名字中带有-数据类似 https://img.example/forum/article/thumb/15093206534g4hy4ph-257x100-thumb.jpg
                if (null != img && img.contains("/thumb/") && img.contains("-") && img.contains(".")) {
                    img = img.replace("/thumb/", "/"); // 先替换
                    // For 15093206534g4hy4ph-257x100-thumb.jpg the detail is 257x100, leaving
                    // 15093206534g4hy4ph-thumb.jpg.
                    String detail = img.split("-")[1].split("\\.")[0];
                    img = img.replace("-" + detail, "");
                }
                originalImages.add(img);
            }
        }
        return originalImages;
    }
}
