/*
 * Switches status bar text and icons between dark and light. setStatusBarDarkMode picks a route
 * from RomType.getType(): route 1 sets a MIUI window extra flag by reflection, route 2 toggles a
 * Meizu bit in the window's layout params by reflection, and routes 3 and 4 use the platform
 * light-status-bar flag. The reflective helpers report whether they succeeded, but the caller
 * ignores the result.
 */
package app.baselibrary.util;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils2 {
    /**
     * 设置android状态栏的字体颜色，状态栏为亮色的时候字体和图标是黑色，状态栏为暗色的时候字体和图标为白色
     *
     * @param activity 需要设置的activity
     * @param dark     true 深色 ； false   浅色
     */
    public static void setStatusBarDarkMode(AppCompatActivity activity, boolean dark) {
        // Any other type value changes nothing. On API 19 and below, routes 1 and 2 always receive
        // dark = false.
        switch (RomType.getType()) {
            case 1:
                setMiuiStatusBarDarkMode(activity, Build.VERSION.SDK_INT <= 19 ? false : dark);
                break;
            case 2:
                setMeizuStatusBarDarkMode(activity, Build.VERSION.SDK_INT <= 19 ? false : dark);
                break;
            case 3:
                setDefaultStatusBarDarkMode(activity, dark);
                break;
            case 4:
                setDefaultStatusBarDarkMode(activity, dark);
                break;
            default:
                break;
        }
    }

    /**
     * 设置MIUI状态栏图标为深色
     *
     * @param activity 需要设置的activity
     * @param dark     是否把状态栏文字及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    private static boolean setMiuiStatusBarDarkMode(AppCompatActivity activity, boolean dark) {
        boolean result = false;
        Class clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method m = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. With the dark-mode bit as the mask only that
            // bit changes: it is set when dark is true and cleared otherwise.
            m.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     * 可以用来判断是否为Flyme用户
     *
     * @param activity 需要设置的窗口
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    private static boolean setMeizuStatusBarDarkMode(AppCompatActivity activity, boolean dark) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // Both fields are private members of the platform LayoutParams, so they are
                // reached through getDeclaredField and setAccessible. If either is absent, the
                // exception is swallowed and false is returned.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited params take effect only when they are passed back through
                // setAttributes, which updates the window.
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置里默认状态栏文字及图标的颜色
     *
     * @param activity 需要设置的窗口
     * @param dark     是否把状态栏文字及图标颜色设置为深色
     */
    private static void setDefaultStatusBarDarkMode(AppCompatActivity activity, boolean dark) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // setSystemUiVisibility replaces the whole flag set, so in both branches any other system
        // UI flags on the decor view are cleared.
        if (dark) {
            String model = Build.MODEL;
            if (TextUtils.isEmpty(model)) {
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, honoured from API 23, draws dark icons for a
                // light bar.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // Models whose name starts with Le keep their current flags when dark is
                // requested.
                if (!model.startsWith("Le")) {//跳过型号以"Le"开头的机型
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        } else {
            decorView.setSystemUiVisibility(0);
        }
    }
}
