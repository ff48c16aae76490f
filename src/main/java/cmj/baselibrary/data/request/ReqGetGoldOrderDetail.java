/*
 * JSON body fetching one gold-coin mall order's details by its order id.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：金币商城-订单详情
 */

public class ReqGetGoldOrderDetail {
    private String orderid;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
