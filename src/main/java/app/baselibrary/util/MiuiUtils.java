/*
 * Detects whether the device runs MIUI by checking three system properties. On API levels above 25
 * they are read through reflection on android.os.SystemProperties. On older versions BuildProp
 * reads them, and an IOException there means not MIUI.
 */
package app.baselibrary.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Method;

public final class MiuiUtils {

    private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
    private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";

    private static final String SYS_MIUI = "sys_miui";

    public static boolean isMiui() {
        boolean isMiui = false;
        try {
            if (Build.VERSION.SDK_INT > 25) {
                // The equals test is true exactly when any of the three properties is non-empty.
                isMiui = SYS_MIUI.equals(
                        (!TextUtils.isEmpty(getSystemProperty(MIUI_VERSION_CODE_PROP, ""))
                        || !TextUtils.isEmpty(getSystemProperty(MIUI_VERSION_NAME_PROP, ""))
                        || !TextUtils.isEmpty(getSystemProperty(MIUI_STORAGE_PROP, "")))? SYS_MIUI : ""
                );
            } else {
                BuildProp buildProp = BuildProp.getInstance();
                // Here presence is what counts: any non-null value, even an empty one, means MIUI.
                isMiui = (buildProp.getProperty(MIUI_VERSION_CODE_PROP, null) != null
                        || buildProp.getProperty(MIUI_VERSION_NAME_PROP, null) != null
                        || buildProp.getProperty(MIUI_STORAGE_PROP, null) != null);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return isMiui;
    }

    private static String getSystemProperty(String key, String defaultValue) {
        try {
            Class clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class, String.class);
            // get is static, so the receiver passed to invoke is ignored. Any reflection failure
            // returns defaultValue, which isMiui passes as an empty string, so failures read as
            // not MIUI.
            return (String) method.invoke(clz, key, defaultValue);
        } catch (Exception e) {
            //ignore
        }
        return defaultValue;
    }
}
