/*
 * Refund application request that extends ReqCommonTwo with an order id, a refund amount and a
 * reason.
 */
package cmj.baselibrary.data.request;

/**
 * 类的功能：文件名称：applyrefundingproducts
 * 功能说明：申请退款
 * •	请求（json）
 * {
 * OrderId ： 订单Id
 * Money ：退款金额
 * Appremark ：退款原因
 * Userid ： 用户id
 * }
 */

public class ReqRefundOrder extends ReqCommonTwo {
    private String orderid;
    /**
     * The amount is a float, so a value such as 0.1 is held as the nearest binary fraction. It
     * starts at 0 until setMoney is called.
     */
    private float money;
    private String appremark;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getAppremark() {
        return appremark;
    }

    public void setAppremark(String appremark) {
        this.appremark = appremark;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }
}
