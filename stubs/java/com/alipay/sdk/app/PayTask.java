// Stand-in for the Alipay SDK (com.alipay.sdk), which no registry here serves.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付：支付服务不重建，每次都回答未支付（resultStatus 6001，用户取消），
 * 除非测试用setNextResultStatus给下一次支付定了别的结果
 */
public class PayTask {
    private static final String STATUS_USER_CANCEL = "6001";
    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /**
     * 只给测试用：下一次payV2回答的resultStatus（用一次即失效）
     */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus != null ? nextResultStatus : STATUS_USER_CANCEL;
        nextResultStatus = null;
        return status;
    }

    /**
     * @return resultStatus、result、memo 三项
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = takeResultStatus();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", STATUS_USER_CANCEL.equals(status) ? "用户中途取消" : "");
        return result;
    }
}
