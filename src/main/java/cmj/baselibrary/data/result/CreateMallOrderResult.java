/*
 * Holds the single order id returned after a mall order is created.
 */
package cmj.baselibrary.data.result;

/**
 * CreateMallOrder 创建商城订单的返回
 */
public class CreateMallOrderResult {
    private String orderid;//订单号

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
