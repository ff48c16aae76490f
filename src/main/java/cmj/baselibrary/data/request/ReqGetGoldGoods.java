/*
 * Paging request for goods that the class comment describes as exchangeable for coins. Page index,
 * page size and source can be set, but the goods type is fixed.
 */
package cmj.baselibrary.data.request;

/**
 * 类的功能：	•	请求（json）
 * {
 * Pagesize ： 每页几条惠币兑换商品
 * Pageindex  ： 第几页的惠币兑换商品
 * Goodstype  ： 商品类型
 * }
 */

public class ReqGetGoldGoods {
    /**
     * Goodstype starts at 1 and has no setter, so every request carries type 1.
     */
    private int goodstype=1;
    private int pageindex;
    private int pagesize;
    /**
     * Source defaults to "Android", but unlike goodstype it can be overridden through setSource.
     */
    private String source="Android";

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getGoodstype() {
        return goodstype;
    }

    public int getPageindex() {
        return pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
