// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry here serves.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 第三方登录：第三方服务不重建，每次取用户资料都回答“用户取消了授权”
 */
public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Opens no platform app, unlike Umeng's getPlatformInfo, which sends the user there to
     * authorize.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        // 像从第三方应用回来那样，稍后在主线程回答
        handler.post(() -> listener.onCancel(platform, ACTION_GET_PROFILE));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从不打开第三方的界面，没有要转交的结果
    }
}
