// Stand-in for PictureSelector (com.luck.picture.lib), whose 2.x API the app calls and no registry here serves.
package com.luck.picture.lib.config;

/**
 * Kinds of media: 1 picture, 2 video, 3 audio.
 */
public class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    /** The kind of a mime type such as "image/jpeg". */
    public static int isPictureType(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return 2;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return 3;
        }
        return 1;
    }

    public static String typeOf(String path) {
        return path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
    }
}
