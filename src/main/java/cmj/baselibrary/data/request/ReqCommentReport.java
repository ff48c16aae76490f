/*
 * JSON body reporting a comment: the comment id, the reporting user, a numeric report type and a
 * free-text reason.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：举报评论（reporttype 举报类型，reason 原因）
 */

public class ReqCommentReport {
    private String commentid;
    /**
     * Report type code; left unset it stays 0.
     */
    private int reporttype;
    /**
     * Free text sent as given; null until setReason is called.
     */
    private String reason;
    private String userid;

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public int getReporttype() {
        return reporttype;
    }

    public void setReporttype(int reporttype) {
        this.reporttype = reporttype;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
