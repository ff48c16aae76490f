// Stand-in for Umeng's agoo Xiaomi push channel (org.android.agoo.xiaomi), which no registry here serves.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

/**
 * 小米推送通道：不连小米服务，只记下注册过
 */
public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
        // Only appId is logged and appKey is dropped; Umeng's registrar passes both to Xiaomi push
        // registration.
        Log.i("MiPushRegistar", "register " + context.getPackageName() + " appId=" + appId);
    }
}
