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

    public static String typeName(int mimeType) {
        return mimeType == 2 ? "video/*" : mimeType == 3 ? "audio/*" : "image/*";
    }

    public static String typeOf(String path) {
        String lower = path.toLowerCase();
        if (lower.endsWith(".mp4") || lower.endsWith(".3gp")) {
            return "video/mp4";
        }
        if (lower.endsWith(".mp3") || lower.endsWith(".amr")) {
            return "audio/mpeg";
        }
        return lower.endsWith(".png") ? "image/png" : "image/jpeg";
    }
}
