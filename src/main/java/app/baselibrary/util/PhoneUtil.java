/*
 * Validates mainland mobile numbers through RegexUtils and opens the dialer with a number filled
 * in.
 */
package app.baselibrary.util;

import android.content.Intent;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.util.IntentUtils;

/**
 * 手机号校验与拨号
 */
public class PhoneUtil {

    public static boolean isPhoneNumber(String phone) {
        return RegexUtils.isMobileExact(phone);
    }

    /**
     * 打开拨号界面并填好号码
     */
    public static void callPhone(String phone) {
        // The dialer is started from the application context, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        BaseApplication.getAppContext().startActivity(
                IntentUtils.getCallIntent(phone).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
