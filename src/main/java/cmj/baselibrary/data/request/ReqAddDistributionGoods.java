/*
 * Request body adding a goods id to the shared mall fields inherited from ReqCommonTwo.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：分销-添加分销商品（goodsid 商品ID）
 */

public class ReqAddDistributionGoods extends ReqCommonTwo {
    private String goodsid;

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }
}
