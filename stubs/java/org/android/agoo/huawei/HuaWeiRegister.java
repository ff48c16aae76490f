// Stand-in for Umeng's agoo Huawei push channel (org.android.agoo.huawei), which no registry here serves.
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

/**
 * 华为推送通道：不连华为服务，只记下注册过
 */
public class HuaWeiRegister {

    public static void register(Application application) {
        Log.i("HuaWeiRegister", "register " + application.getPackageName());
    }
}
