// Stand-in for the Umeng push SDK (com.umeng.message), which no registry here serves.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 推送入口：不连友盟服务。注册得到本机生成的设备token，别名只记在本地，开关总是成功
 */
public class PushAgent {
    private static final String PREFS = "umeng_standin";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static PushAgent instance;

    private Context context;
    private final Map<String, String> aliases = new HashMap<>();
    // 没设置时用默认的处理：自定义动作什么也不做
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();
    private UmengMessageHandler messageHandler;
    private String resourcePackageName;
    private boolean notificationOnForeground = true;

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
        resourcePackageName = packageName;
    }

    public void setNotificaitonOnForeground(boolean show) {
        notificationOnForeground = show;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /** 用户点了通知时，SDK把消息交给它 */
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    /**
     * 注册推送：设备token在本机生成一次后保存
     */
    public void register(IUmengRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_TOKEN, token).apply();
        }
        if (callback != null) {
            callback.onSuccess(token);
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
        boolean success = !TextUtils.isEmpty(alias);
        if (success) {
            synchronized (aliases) {
                aliases.put(type, alias);
            }
        }
        if (callback != null) {
            callback.onMessage(success, success ? type + ":" + alias : "alias is empty");
        }
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        boolean success;
        synchronized (aliases) {
            success = alias != null && alias.equals(aliases.get(type));
            if (success) {
                aliases.remove(type);
            }
        }
        if (callback != null) {
            callback.onMessage(success, success ? type + ":" + alias : "alias not set");
        }
    }
}
