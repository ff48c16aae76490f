/*
 * Mutable paged request whose search key sits beside the user id, page index and page size. The
 * key is null until set.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：报料列表/搜索
 */

public class ReqReportList {
    private String userid;
    /**
     * Only stored; the class does no trimming or length check.
     */
    private String searchkey;
    private int pageindex;
    private int pagesize;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSearchkey() {
        return searchkey;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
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
