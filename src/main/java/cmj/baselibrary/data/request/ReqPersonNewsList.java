/*
 * Mutable request for a page of one person's records, selected by numeric person id with a page
 * index and page size. All three default to 0 when unset.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：问政-人物的资讯/记录列表（governorid 人物ID）
 */

public class ReqPersonNewsList {
    private int governorid;
    private int pageindex;
    private int pagesize;

    public int getGovernorid() {
        return governorid;
    }

    public void setGovernorid(int governorid) {
        this.governorid = governorid;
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
