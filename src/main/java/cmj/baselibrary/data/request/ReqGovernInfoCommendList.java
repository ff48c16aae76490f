/*
 * Mutable request for one page of comments on an information item, chosen by numeric info id, with
 * the page index and page size all defaulting to 0.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：问政-资讯评论列表
 */

public class ReqGovernInfoCommendList {
    private int infoid;
    private int pageindex;
    private int pagesize;

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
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
