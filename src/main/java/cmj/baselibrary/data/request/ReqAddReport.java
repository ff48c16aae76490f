/*
 * JSON body for submitting a news tip: the user, the reporter's real name and mobile, a title and
 * body text, a numeric category and images. Every field starts null or 0 and is filled through its
 * setter.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：报料-提交报料（classid 报料分类，images 图片，逗号分隔）
 */

public class ReqAddReport {
    private String userid;
    private String realname;
    private String mobile;
    private String title;
    private String bodys;
    /**
     * Tip category id; left unset it stays 0.
     */
    private int classid;
    /**
     * Image addresses are joined into a single comma-separated string.
     */
    private String images;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
