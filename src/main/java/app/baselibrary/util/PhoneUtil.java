package app.baselibrary.util;

import android.content.Intent;
import android.net.Uri;

import cmj.baselibrary.common.BaseApplication;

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
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getAppContext().startActivity(intent);
    }
}
