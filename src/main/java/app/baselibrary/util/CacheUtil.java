/*
 * Opens this app's notification settings page from an activity, choosing the page by system
 * version.
 */
package app.baselibrary.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 系统设置页的跳转
 */
public class CacheUtil {
    /** 从通知设置页返回时onActivityResult收到的请求码 */
    private static final int REQUEST_NOTIFICATION_SETTING = 240;

    /**
     * 打开本应用的通知设置页
     */
    public static void openNotificationSetting(Activity activity) {
        Intent intent;
        // From Android 8.0 the notification page takes the package as an extra. Older systems only
        // get the general app details page, addressed by a package URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivityForResult(intent, REQUEST_NOTIFICATION_SETTING);
    }
}
