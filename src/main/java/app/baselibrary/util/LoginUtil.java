/*
 * Static and singleton entry points for login state and the logged-in user, all delegating to
 * BaseApplication or AppUtils.
 */
package app.baselibrary.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.util.AppUtils;

/**
 * 登录状态与登录用户
 */
public class LoginUtil {
    private static final LoginUtil INSTANCE = new LoginUtil();

    public static LoginUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 已登录返回true；未登录时打开登录页并返回false
     */
    public static boolean checkLogin(Context context) {
        return AppUtils.handleLogin(context);
    }

    /**
     * The context is not used; the answer comes from BaseApplication alone.
     */
    public static boolean isLogin(Context context) {
        return BaseApplication.getInstance().isLogin();
    }

    public static boolean isLoggedIn(Context context) {
        return isLogin(context);
    }

    /**
     * 打开本应用的系统设置页（去开权限）
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets this start from a context that is not an activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Instance methods are reached through getInstance() but read the same application-wide user
     * state as the static ones.
     */
    public GetMemberMessageResult getLoginData() {
        return BaseApplication.getInstance().getUserData();
    }

    public String getUserId() {
        return BaseApplication.getInstance().getUserId();
    }
}
