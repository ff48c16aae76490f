/*
 * Picks how dark status bar icons can be set by checking MIUI, then Flyme, then the Android
 * version.
 */
package app.baselibrary.util;

import android.os.Build;

/**
 * 系统ROM类型，决定状态栏深色图标的设置方式
 */
public class RomType {
    private static final int MIUI = 1;
    private static final int FLYME = 2;
    private static final int ANDROID_M = 3;

    /**
     * @return 1 MIUI，2 Flyme，3 Android 6.0及以上的其他系统，0 不支持
     */
    public static int getType() {
        // Order matters: MIUI and Flyme on Android 6.0 or later still return 1 or 2, not 3.
        if (MiuiUtils.isMiui()) {
            return MIUI;
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return FLYME;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ANDROID_M;
        }
        return 0;
    }
}
