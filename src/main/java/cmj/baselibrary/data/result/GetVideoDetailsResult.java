/*
 * Holds the details of one video: its title, summary, cover image, video address, share link,
 * creation time and comment count. Each field has a plain getter and setter.
 */
package cmj.baselibrary.data.result;

/**
 * 视频详情
 */
public class GetVideoDetailsResult {
    private String title;
    private String explain;//简介
    private String thumbnail;//封面
    private String videourl;
    private String shareurl;
    /**
     * Kept as the raw string. No date parsing happens here.
     */
    private String createtime;
    /**
     * Defaults to 0 when never set. It is only a stored number and is not tied to any comment
     * list.
     */
    private int commentnum;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }
}
