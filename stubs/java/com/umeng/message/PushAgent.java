// Stand-in for the Umeng push SDK (com.umeng.message), which no registry here serves.
package com.umeng.message;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * 推送入口：不连友盟服务。注册得到本机的设备标识作token，别名、开关总是成功
 */
public class PushAgent {
    private static PushAgent instance;

    private Context context;
    // 没设置时用默认的处理：自定义动作什么也不做
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

    /**
     * 一个应用一个推送入口（测试里每次的Application都是新的，也就是新装的应用）
     */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new PushAgent();
            instance.context = app;
        }
        return instance;
    }

    public void setResourcePackageName(String packageName) {
    }

    public void setNotificaitonOnForeground(boolean show) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /** 用户点了通知时，SDK把消息交给它 */
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    /**
     * The handler is dropped in this stub, so no received message reaches it, unlike the Umeng
     * SDK, which hands messages to it.
     */
    public void setMessageHandler(UmengMessageHandler handler) {
    }

    /**
     * 注册推送：设备token就是本机的设备标识
     */
    public void register(IUmengRegisterCallback callback) {
        if (callback != null) {
            callback.onSuccess(UMConfigure.getUMIDString(context));
        }
    }

    public void enable(IUmengCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void disable(IUmengCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        if (callback != null) {
            callback.onMessage(true, type + ":" + alias);
        }
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        if (callback != null) {
            callback.onMessage(true, type + ":" + alias);
        }
    }
}
