// Stand-in for PictureSelector (com.luck.picture.lib), whose 2.x API the app calls and no registry here serves.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * A picture or video picked from the phone: its path, the compressed copy's path and its mime type.
 */
public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getPictureType() {
        return pictureType;
    }
}
