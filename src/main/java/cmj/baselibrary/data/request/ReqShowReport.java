/*
 * Mutable request that reports one show by its string id, with a free-text reason and the
 * reporting user's id, all stored unchanged.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：举报用户秀
 */

public class ReqShowReport {
    private String showid;
    private String reason;
    private String userid;

    public String getShowid() {
        return showid;
    }

    public void setShowid(String showid) {
        this.showid = showid;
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
