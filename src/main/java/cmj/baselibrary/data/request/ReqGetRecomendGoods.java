/*
 * Mutable request for recommended goods, keyed by a goods id and paged by page index alone, with
 * no page size field.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：商城-推荐商品（isgroup 1 拼团）
 */

public class ReqGetRecomendGoods {
    private String goodsid;
    /**
     * Defaults to 0 when never set, which is not the value 1 that marks group buying.
     */
    private int isgroup;
    private int pageindex;

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public int getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(int isgroup) {
        this.isgroup = isgroup;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }
}
