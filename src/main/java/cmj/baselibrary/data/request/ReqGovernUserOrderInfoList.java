/*
 * Mutable request for a page of information items from the agencies a user follows. The user id
 * selects the feed, and the page index and size pick the slice, both defaulting to 0.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：问政-用户关注机构的资讯列表
 */

public class ReqGovernUserOrderInfoList {
    private String userid;
    private int pageindex;
    private int pagesize;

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

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
