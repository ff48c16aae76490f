/*
 * Data holder for one comment row: six String fields, each with a getter and setter that store the
 * given reference without checks.
 */
package cmj.baselibrary.data.result;

/**
 * 分页获取问题评论列表
 */
public class GetGovernQuestionCommentListResult {

    /**
     * Ids and times are kept as Strings, not numbers, so no parsing happens here and any format is
     * stored as is; comparing ids needs equals, not ==.
     */
    private String commentid;
    private String userid;
    private String userlocke;
    private String userhdimg;
    private String bodys;
    private String addtime;

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserlocke() {
        return userlocke;
    }

    public void setUserlocke(String userlocke) {
        this.userlocke = userlocke;
    }

    public String getUserhdimg() {
        return userhdimg;
    }

    public void setUserhdimg(String userhdimg) {
        this.userhdimg = userhdimg;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
