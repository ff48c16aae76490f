/*
 * Mutable pair of an order id and a user id. Both start null and are stored as given without any
 * check.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：金币商城订单的公共部分（订单ID、用户ID）
 */

public class ReqGoldOrederCommon {
    private String orderid;
    private String userid;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
