/*
 * JSON body fetching one gold-coin mall product's details by its goods id.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：金币商城-商品详情
 */

public class ReqGetGoldMallDetail {
    private String goodsid;

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }
}
