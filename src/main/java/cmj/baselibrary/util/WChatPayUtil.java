/*
 * Starts a WeChat payment from the server's prepay data and reports the outcome to a
 * PayResultListener. goPay checks that the WeChat app is installed, calls listenResult to register
 * a one-shot local-broadcast receiver, then sends a PayReq filled field by field from payInfo. The
 * receiver sits in the static resultReceiver field that every call shares. It unregisters itself
 * on the first "WXPay" broadcast and maps the int "data" extra to success, cancel or failure.
 * Listening starts before sendReq, and a second goPay replaces any receiver still waiting.
 */
package cmj.baselibrary.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.data.result.GetMallWechatPayResult;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 微信支付：调起微信，结果由WXPayEntryActivity以"WXPay"本地广播送回
 */
public class WChatPayUtil {
    /** 回调给PayResultListener的支付方式：1支付宝，2微信 */
    private static final int PAY_TYPE = 2;
    /**
     * Must equal the action the result broadcast is sent with, since the IntentFilter in
     * listenResult matches on it alone.
     */
    private static final String ACTION_PAY_RESULT = "WXPay";
    /**
     * The one receiver waiting for a result, or null when none is waiting; being static, only the
     * latest payment is listened for.
     */
    private static BroadcastReceiver resultReceiver;

    /**
     * @param payInfo 支付接口返回的预支付数据
     */
    public static void goPay(Context context, GetMallWechatPayResult payInfo, PayResultListener listener) {
        // The anonymous receiver captures this context and is held in a static field, so it holds
        // the application context rather than the caller's.
        Context appContext = context.getApplicationContext();
        IWXAPI api = WXAPIFactory.createWXAPI(appContext, payInfo.getAppid());
        api.registerApp(payInfo.getAppid());
        // Without the app, failure is reported before any receiver is registered, so nothing is
        // left to unregister.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(appContext, "您还没有安装微信客户端", Toast.LENGTH_SHORT).show();
            listener.onPayFail(PAY_TYPE);
            return;
        }
        listenResult(appContext, listener);

        PayReq req = new PayReq();
        req.appId = payInfo.getAppid();
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepayid();
        req.packageValue = payInfo.getPackageValue();
        req.nonceStr = payInfo.getNoncestr();
        req.timeStamp = payInfo.getTimestamp();
        req.sign = payInfo.getSign();
        // When sendReq returns false, the receiver is removed first, so no later "WXPay" broadcast
        // reports on this payment a second time.
        if (!api.sendReq(req)) {
            stopListening(appContext);
            Toast.makeText(appContext, "支付失败", Toast.LENGTH_SHORT).show();
            listener.onPayFail(PAY_TYPE);
        }
    }

    /**
     * 等一次支付结果：errCode 0成功，-2用户取消，其他失败
     */
    private static void listenResult(Context appContext, PayResultListener listener) {
        // A receiver left from an earlier goPay is dropped, and its listener then gets no callback
        // at all.
        stopListening(appContext);
        resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering before handling makes each registration deliver at most one
                // result.
                stopListening(appContext);
                // A missing extra reads as -1 and lands in the failure branch; -2 (cancel) only
                // shows a toast and calls neither listener method.
                int errCode = intent.getIntExtra("data", -1);
                if (errCode == 0) {
                    listener.onPaySuccess(PAY_TYPE);
                    Toast.makeText(appContext, "支付成功", Toast.LENGTH_SHORT).show();
                } else if (errCode == -2) {
                    Toast.makeText(appContext, "取消支付", Toast.LENGTH_SHORT).show();
                } else {
                    listener.onPayFail(PAY_TYPE);
                    Toast.makeText(appContext, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // 只收App自己发的广播：别的应用发来的"WXPay"不算支付结果
        LocalBroadcastManager.getInstance(appContext).registerReceiver(resultReceiver, new IntentFilter(ACTION_PAY_RESULT));
    }

    /**
     * Does nothing when no receiver is waiting, so the two calls in goPay and onReceive never
     * unregister twice.
     */
    private static void stopListening(Context appContext) {
        if (resultReceiver != null) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }
    }
}
