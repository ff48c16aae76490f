// Stand-in for the Umeng push SDK (com.umeng.message), which no registry here serves.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * 收到推送时的处理：不连友盟服务，没有消息送来；自定义消息、通知的样式交给子类
 */
public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage msg) {
        // 自定义消息的内容只有应用自己懂，默认不处理
    }

    /**
     * Shows nothing here, whereas Umeng's handler builds and posts the message's notification.
     */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }

    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }

    /**
     * 通知栏小图标：应用图标，应用没有图标时用系统默认图标
     */
    public int getSmallIconId(Context context, UMessage msg) {
        int icon = context.getApplicationInfo().icon;
        return icon != 0 ? icon : android.R.drawable.sym_def_app_icon;
    }
}
