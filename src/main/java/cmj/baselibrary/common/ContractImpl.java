/*
 * Toast contract for views; the two-argument form defaults to the one-argument form and ignores
 * the success flag.
 */
package cmj.baselibrary.common;

/**
 * 视图的提示：请求返回失败的code时由ResultProcess调用
 */
public interface ContractImpl {
    void showToastTips(String msg);

    /**
     * 操作的结果提示：成功或失败
     */
    default void showToastTips(String msg, boolean success) {
        showToastTips(msg);
    }
}
