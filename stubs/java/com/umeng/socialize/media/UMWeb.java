// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry here serves.
package com.umeng.socialize.media;

/**
 * 要分享的网页：链接、标题、描述和缩略图
 */
public class UMWeb {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
