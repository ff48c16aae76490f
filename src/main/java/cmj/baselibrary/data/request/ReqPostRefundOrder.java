/*
 * Mutable refund request: the order and user ids are strings, while the refund reason is held as
 * an int index rather than text.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：金币商城-申请退款（remark 退款原因序号）
 */

public class ReqPostRefundOrder {
    private String orderid;
    private String userid;
    /**
     * Defaults to 0 if the caller never picks a reason.
     */
    private int remark;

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

    public int getRemark() {
        return remark;
    }

    public void setRemark(int remark) {
        this.remark = remark;
    }
}
