/*
 * Holds one comment in a comment list: a numeric commentid, body text, userid, time, user head
 * image and userlocke, all through plain accessors.
 */
package cmj.baselibrary.data.result;

public class GetGovernCommentListResult
{

    /**
     * An int here, whereas GetCommentListResult keeps commentid as a String, so ids from the two
     * types cannot be compared directly without conversion.
     */
    private int commentid;
    private String bodys;
    private String userid;
    /**
     * Kept as a string, with no parsing here.
     */
    private String addtime;
    private String userhdimg;
    private String userlocke;

    public int getCommentid() {
        return commentid;
    }

    public void setCommentid(int commentid) {
        this.commentid = commentid;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getUserhdimg() {
        return userhdimg;
    }

    public void setUserhdimg(String userhdimg) {
        this.userhdimg = userhdimg;
    }

    public String getUserlocke() {
        return userlocke;
    }

    public void setUserlocke(String userlocke) {
        this.userlocke = userlocke;
    }
}
