/*
 * Holds the paging values for a lottery activity list request. Both values start at 0 until set
 * and are stored without any range check.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：抽奖活动列表
 */

public class ReqGetLotteryList {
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
