/*
 * Query for a live stream's host messages or comments: the live id, a pin filter, a sort order and
 * paging.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：直播-主持人发言/评论列表（istop 1 置顶；orderby 排序）
 */

public class ReqGetLiveSpeak {
    private String liveid;
    /**
     * 1 requests pinned items; left unset it stays 0.
     */
    private int istop;
    /**
     * Sort code, 0 unless set.
     */
    private int orderby;
    /**
     * Page index and page size both stay 0 until their setters are called.
     */
    private int pageindex;
    private int pagesize;

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public int getIstop() {
        return istop;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public int getOrderby() {
        return orderby;
    }

    public void setOrderby(int orderby) {
        this.orderby = orderby;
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
