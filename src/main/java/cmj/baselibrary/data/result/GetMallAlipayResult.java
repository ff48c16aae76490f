/*
 * Holds a single String, orderstring, behind a plain getter and setter with no checks.
 */
package cmj.baselibrary.data.result;

/**
 * GetMallAlipay 获取商城支付宝接口
 */
public class GetMallAlipayResult {

    private String orderstring;

    public String getOrderstring() {
        return orderstring;
    }

    public void setOrderstring(String orderstring) {
        this.orderstring = orderstring;
    }
}
