/*
 * Mutable request for a page of an agency's information items. The agency id and recommend flag
 * narrow the list, the user id travels alongside, and the page index and size pick the slice.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：问政-机构资讯列表（agid 机构ID，isrecommend 1 推荐）
 */

public class ReqGovernInsInfoList {
    private int agid;
    /**
     * An int flag that defaults to 0 when left unset.
     */
    private int isrecommend;
    private String userid;
    private int pageindex;
    private int pagesize;

    public int getAgid() {
        return agid;
    }

    public void setAgid(int agid) {
        this.agid = agid;
    }

    public int getIsrecommend() {
        return isrecommend;
    }

    public void setIsrecommend(int isrecommend) {
        this.isrecommend = isrecommend;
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
