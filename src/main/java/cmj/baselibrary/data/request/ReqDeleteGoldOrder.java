/*
 * JSON body deleting a gold-coin mall order, identified only by its order id.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：金币商城-删除订单
 */

public class ReqDeleteGoldOrder {
    private String orderid;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
