/*
 * Mutable request for a page of agencies filtered by category id and hot flag, with the user id
 * sent alongside and the page index and size choosing the slice.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：问政-机构列表（cid 分类，ishot 1 热门）
 */

public class ReqGovernInsList {
    private int cid;
    /**
     * Stays 0 unless explicitly set.
     */
    private int ishot;
    private String userid;
    private int pageindex;
    private int pagesize;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getIshot() {
        return ishot;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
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

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
