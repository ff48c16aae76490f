/*
 * Shared mall body extended by the distribution requests: a fixed site id, the user id and a page
 * index.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：公共请求（商城）：SiteID、用户ID、页数
 */

public class ReqCommonTwo {
    /**
     * Fixed default with no setter, so every subclass carries the same site id.
     */
    private String siteid = "10022";
    private String userid;
    private int pageindex;

    public String getSiteid() {
        return siteid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }
}
