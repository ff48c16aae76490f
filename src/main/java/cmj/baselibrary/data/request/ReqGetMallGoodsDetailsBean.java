/*
 * Request holder for goods details. The caller sets the goods id as an Object, and source stays
 * "Android" because it has no setter.
 */
package cmj.baselibrary.data.request;

/**
 * 类的功能：  	•	请求（json）···
 * {
 * Goodsid ： 商品ID
 * Source ：来源
 * }
 */

public class ReqGetMallGoodsDetailsBean {
    private Object goodsid;
    private String source="Android";

    public String getSource() {
        return source;
    }

    public Object getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(Object goodsid) {
        this.goodsid = goodsid;
    }
}
