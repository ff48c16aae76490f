/*
 * Carries one video list entry: ids for the news item and the video, two titles, notes, a single
 * thumbnail and a multi-image thumbnail string, a plain video address and an mp4 address, a link
 * mode, an update time, a click count and a scheme path. It only stores values. Nothing here
 * chooses between the two video addresses or interprets urltype, so callers decide which fields to
 * use. Strings left unset stay null and the two ints stay 0.
 */
package cmj.baselibrary.data.result;

public class GetVideoListResult {
    //    clicknum:浏览量
//    newsid: 新闻id
//    videoid:视频id
//    title:标题
//    notes:简介
//    thumbnail:缩略图
//    breviaryimges:多图缩略图
//    videourl:视频链接
//    videourlmp4:mp4 链接
//    newtitle:新闻标题
//    updatetime: 更新时间
//    urltype: 链接模式

    private String newsid;
    /**
     * Kept as a single String rather than a list, so its format is whatever the source supplies.
     */
    private String breviaryimges;
    private String newtitle;
    private String videoid;
    private String title;
    private String notes;
    /**
     * videourl and videourlmp4 are independent; setting one leaves the other untouched.
     */
    private String videourl;
    private String videourlmp4;
    private String thumbnail;
    private int urltype;
    private String updatetime;
    private int clicknum;
    /**
     * Has no entry in the field notes above, but it is stored and returned like the other fields.
     */
    private String schemepath;

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getBreviaryimges() {
        return breviaryimges;
    }

    public void setBreviaryimges(String breviaryimges) {
        this.breviaryimges = breviaryimges;
    }

    public String getNewtitle() {
        return newtitle;
    }

    public void setNewtitle(String newtitle) {
        this.newtitle = newtitle;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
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

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getVideourlmp4() {
        return videourlmp4;
    }

    public void setVideourlmp4(String videourlmp4) {
        this.videourlmp4 = videourlmp4;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getUrltype() {
        return urltype;
    }

    public void setUrltype(int urltype) {
        this.urltype = urltype;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getClicknum() {
        return clicknum;
    }

    public void setClicknum(int clicknum) {
        this.clicknum = clicknum;
    }

    public String getSchemepath() {
        return schemepath;
    }

    public void setSchemepath(String schemepath) {
        this.schemepath = schemepath;
    }
}
