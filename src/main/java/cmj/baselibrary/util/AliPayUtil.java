/*
 * Runs a payment through the payment SDK's PayTask on a background thread and reports the outcome
 * through mHandler. goPay stores the listener in a field, then starts a thread that calls payV2
 * with the order string and posts the result map as an SDK_PAY_FLAG message. handleMessage turns
 * the map into a PayResult, shows a toast, and calls the listener on success or on general
 * failure. The listener is a single field, so a second goPay before the first result arrives sends
 * the first result to the newer listener.
 */
package cmj.baselibrary.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cmj.baselibrary.alipay.PayResult;
import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMallAlipayResult;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付
 */
public class AliPayUtil {

    private PayResultListener listener;
    private final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj holds the map that payV2 returned; the cast is unchecked.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        listener.onPaySuccess(1);
                        Toast.makeText(BaseApplication.getInstance(), "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // The duplicate-request, cancel and network-error codes only show a toast;
                        // the listener is not told about them, so onPayFail fires only for other
                        // statuses.
                        if (TextUtils.equals(resultStatus, "5000")) {
                            Toast.makeText(BaseApplication.getInstance(), "重复请求", Toast.LENGTH_SHORT).show();
                        }
                        // 判断resultStatus 为6001则代表用户主动取消支付
                        else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(BaseApplication.getInstance(), "取消支付", Toast.LENGTH_SHORT).show();

                        }
                        // 判断resultStatus 为6002则代表网络连接出错
                        else if (TextUtils.equals(resultStatus, "6002")) {
                            Toast.makeText(BaseApplication.getInstance(), "网络连接出错", Toast.LENGTH_SHORT).show();

                        }
                        // 其他值判断为支付失败
                        else {
                            listener.onPayFail(1);
                            Toast.makeText(BaseApplication.getInstance(), "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * @param payInfo 支付接口返回数据
     */
    public void goPay(final Context context, final GetMallAlipayResult payInfo, final PayResultListener listener) {
        this.listener = listener;
        Runnable payRunnable = () -> {
            // context must be an Activity, or this cast throws ClassCastException on the worker
            // thread.
            PayTask alipay = new PayTask((Activity) context);
            // payV2 blocks until the payment flow ends, which is why it runs off the main thread.
            Map<String, String> result = alipay.payV2(payInfo.getOrderstring(), true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // Hands the result back to mHandler's thread, where the listener calls and toasts run.
            mHandler.sendMessage(msg);
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

}
