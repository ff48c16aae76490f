/*
 * Front for push setup. init stores the channel, initPush later passes it to PushUtil, and the
 * other calls forward start, stop and the user switch to PushUtil. It also answers whether the
 * system lets the app post notifications and whether a given channel is muted.
 */
package app.baselibrary.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.util.PushUtil;

/**
 * 推送的设置：渠道、用户开关，开关推送交给PushUtil
 */
public class PushSettings {
    /**
     * Shared by init and initPush; it stays null if initPush runs before init.
     */
    private static String channel;

    /**
     * 应用启动时记下渠道，用户同意协议后initPush才真正初始化推送
     */
    public static void init(Context context, String channel) {
        PushSettings.channel = channel;
    }

    public static void initPush(Context context) {
        PushUtil.initUMeng(context, channel);
    }

    public static void resumePush(Context context) {
        PushUtil.startPush(context);
    }

    public static void stopPush(Context context) {
        PushUtil.closePush(context);
    }

    /** 用户在设置里打开的推送开关 */
    public static boolean isPushEnabled() {
        return PushUtil.getPushSwitch();
    }

    public static void setPushEnabled(boolean enabled) {
        PushUtil.setPushSwitch(enabled);
    }

    /** 系统是否允许本应用发通知 */
    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(BaseApplication.getAppContext()).areNotificationsEnabled();
    }

    /**
     * 通知渠道是否开着；渠道还没建时按开着算
     */
    public static boolean isChannelEnabled(Context context, String channelId) {
        // Systems before Android 8.0 have no channels, so the answer is true. A missing manager
        // also gives true, and only importance NONE counts as switched off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return true;
        }
        NotificationChannel notificationChannel = manager.getNotificationChannel(channelId);
        return notificationChannel == null
                || notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }
}
