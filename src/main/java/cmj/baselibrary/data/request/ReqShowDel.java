/*
 * Request holder for deleting a show. The constructor sets both ids, and the setters can change
 * them later.
 */
package cmj.baselibrary.data.request;

/**
 * 类的功能：•	请求（json）
 * {
 * ShowId ：秀的ID
 * Userid ：用户ID}
 */

public class ReqShowDel {
    private String showid;
    private String userid;

    /**
     * No no-argument constructor is declared, so every instance must be created with a show id and
     * a user id.
     */
    public ReqShowDel(String showid, String userid) {
        this.showid = showid;
        this.userid = userid;
    }

    public String getShowid() {
        return showid;
    }

    public void setShowid(String showid) {
        this.showid = showid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
