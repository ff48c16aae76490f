/*
 * Mutable request for submitting a question. Numeric category and agency ids choose where it goes,
 * while the phone, title, body text and images are plain strings stored unchanged.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：问政-提交问题（cid 问题分类，agid 机构ID，notes 内容，images 图片）
 */

public class ReqGovernAddQuestion {
    /**
     * Both ids are ints and default to 0 when the caller does not set them.
     */
    private int cid;
    private int agid;
    private String userphone;
    private String title;
    private String notes;
    /**
     * Held as one string rather than a list, so several images have to be packed into it by the
     * caller.
     */
    private String images;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getAgid() {
        return agid;
    }

    public void setAgid(int agid) {
        this.agid = agid;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
