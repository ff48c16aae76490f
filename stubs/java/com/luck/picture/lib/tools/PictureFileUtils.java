// Stand-in for PictureSelector (com.luck.picture.lib), whose 2.x API the app calls and no registry here serves.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

/**
 * The picker's own cache of cropped and compressed copies.
 */
public class PictureFileUtils {
    public static final String CACHE_DIR = "picture_cache";

    public static void deleteCacheDirFile(Context context) {
        File[] files = new File(context.getCacheDir(), CACHE_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
