// Stand-in for the Alipay SDK (com.alipay.sdk), which no registry here serves.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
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
        if ("9000".equals(status)) {
            notifyMerchant(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        // Alipay fills result with the signed response string; this stub always leaves it empty.
        result.put("result", "");
        result.put("memo", STATUS_USER_CANCEL.equals(status) ? "用户中途取消" : "");
        return result;
    }

    /**
     * 支付成功时，支付宝按订单串里的notify_url通知商户服务端（这里由本类代为通知）
     */
    private static void notifyMerchant(String orderInfo) {
        for (String pair : orderInfo == null ? new String[0] : orderInfo.split("&")) {
            if (pair.startsWith("notify_url=")) {
                try {
                    // Alipay's server POSTs signed parameters to notify_url; this stub instead
                    // sends a bare GET from the device.
                    HttpURLConnection connection = (HttpURLConnection) new URL(URLDecoder.decode(pair.substring(11), "UTF-8")).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        while (in.read() != -1) {
                        }
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
