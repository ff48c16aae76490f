/*
 * Distribution order list query adding an arrival filter and a search keyword to the inherited
 * site, user and page fields.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：分销-分销订单列表（isarrival 1 已到账，2 未到账；searchkey 搜索关键字）
 */

public class ReqDistributionOrder extends ReqCommonTwo {
    private int isarrival;
    private String searchkey;

    public int getIsarrival() {
        return isarrival;
    }

    public void setIsarrival(int isarrival) {
        this.isarrival = isarrival;
    }

    public String getSearchkey() {
        return searchkey;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }
}
