/*
 * Mutable request that attaches a comment to a question, identified by its numeric id, on behalf
 * of a user id. The comment text is stored as given.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：问政-问题评论
 */

public class ReqGovernQuestionAddComment {
    private int qid;
    private String userid;
    private String comment;

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
