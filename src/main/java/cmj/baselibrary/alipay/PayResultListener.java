package cmj.baselibrary.alipay;

/**
 * 支付结果回调
 */
public interface PayResultListener {
    /**
     * @param type 支付方式
     */
    void onPaySuccess(int type);

    void onPayFail(int type);

    /**
     * 用户取消支付，不关心的实现可不覆盖
     */
    default void onPayCancel() {
    }
}
