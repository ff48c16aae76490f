/*
 * Mutable paging request for the person list, carrying only the page index and page size, both 0
 * until set.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：问政-人物列表
 */

public class ReqGovernPersonList {
    private int pageindex;
    private int pagesize;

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
