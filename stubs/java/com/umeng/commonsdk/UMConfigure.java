// Stand-in for the Umeng common SDK (com.umeng.commonsdk), which no registry here serves.
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 友盟初始化：不连友盟服务；设备标识在本机生成一次后保存
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String PREFS = "umeng_standin";
    private static final String KEY_UMID = "umid";

    /**
     * Ignores every argument, unlike Umeng's UMConfigure.init, which starts its SDK with the key
     * and channel.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    /**
     * 本机的设备标识：第一次调用时生成，之后一直相同
     */
    public static synchronized String getUMIDString(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String umid = prefs.getString(KEY_UMID, null);
        if (umid == null) {
            umid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_UMID, umid).apply();
        }
        return umid;
    }
}
