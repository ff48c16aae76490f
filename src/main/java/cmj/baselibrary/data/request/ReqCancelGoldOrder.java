/*
 * JSON body cancelling a gold-coin mall order, identified by the order id together with the user
 * id making the request.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：金币商城-取消订单
 */

public class ReqCancelGoldOrder {
    private String userid;
    private String orderid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
