/*
 * Returns the screen width and height in pixels from the application's current display metrics.
 */
package app.baselibrary.util;

import cmj.baselibrary.common.BaseApplication;

/**
 * 屏幕尺寸（像素）
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return BaseApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return BaseApplication.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }
}
