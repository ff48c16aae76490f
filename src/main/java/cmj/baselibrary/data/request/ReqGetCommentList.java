/*
 * Comment list query: the user, a hot flag, page index and size, and three target ids for a news
 * item, an album or a tip. Only the targets the caller sets are non-null.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：评论列表（ishot 1 热门评论；newsid、albumid、clueid 评论对象）
 */

public class ReqGetCommentList {
    private String userid;
    /**
     * 1 asks for hot comments; left unset it stays 0.
     */
    private int ishot;
    /**
     * Both paging fields stay 0 until their setters are called.
     */
    private int pageindex;
    private int pagesize;
    private String newsid;
    private String albumid;
    private String clueid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getIshot() {
        return ishot;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getClueid() {
        return clueid;
    }

    public void setClueid(String clueid) {
        this.clueid = clueid;
    }
}
