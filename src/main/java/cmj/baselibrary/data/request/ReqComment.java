/*
 * Immutable body naming a comment and a user, shared by the like and delete calls; both values are
 * fixed by the constructor.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：评论的点赞、删除
 */

public class ReqComment {
    private String commentid;
    private String userid;

    public ReqComment(String commentid, String userid) {
        this.commentid = commentid;
        this.userid = userid;
    }

    public String getCommentid() {
        return commentid;
    }

    public String getUserid() {
        return userid;
    }
}
