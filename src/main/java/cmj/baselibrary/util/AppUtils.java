/*
 * Holds app-wide helpers built around the BaseApplication singleton. These cover view visibility
 * toggles, token removal, an AppCompat theme check, a login gate, and two reports sent through
 * ApiClient without waiting on their result. The static linkedList and mTopWeakActivity fields
 * copy BaseApplication's references when this class initializes, and ActivityUtil reads them.
 * useAppTime works across two calls: an empty beginTime records the start time, and a later call
 * with both times sends the usage report and resets the end time.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import androidx.appcompat.R;
import android.view.View;

import app.baselibrary.util.DensityUtils;

import app.baselibrary.util.SpUtil;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddOpenApp;
import cmj.baselibrary.data.request.ReqAddUseAppTime;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.umeng.commonsdk.UMConfigure;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

public class AppUtils {
    /**
     * Set once at class initialization; if BaseApplication later assigns a new list or weak
     * reference, these fields keep the old objects.
     */
    public static LinkedList<Activity> linkedList = BaseApplication.linkActivityList;
    public static WeakReference<Activity> mTopWeakActivity = BaseApplication.mTopWeakActivity;
    public static BaseApplication getApp() {
        return BaseApplication.getInstance();
    }

    public static void hideViews(View... views) {
        for (int index = 0; index < views.length; index++) {
            // A null element throws NullPointerException; GONE also removes the view from layout,
            // unlike INVISIBLE.
            views[index].setVisibility(View.GONE);
        }
    }


    public static void showViews(View... views) {
        for (int index = 0; index < views.length; index++) {
            views[index].setVisibility(View.VISIBLE);
        }
    }

    public static void cleanUserToken() {
        // Removes only this one stored key.
        SpUtil.getInstance().remove("SP_KEY_TOKEN_PER");
    }

    /**
     * The single attribute probed to tell whether the theme is an AppCompat theme.
     */
    private static final int[] APPCOMPAT_CHECK_ATTRS = {
            R.attr.colorPrimary,
    };

    public static void checkAppCompatTheme(Context context) {
        TypedArray a = context.obtainStyledAttributes(APPCOMPAT_CHECK_ATTRS);
        // Index 0 is colorPrimary; a theme that does not define it is treated as non-AppCompat.
        final boolean failed = !a.hasValue(0);
        // Recycled before any throw, so the TypedArray is released in both outcomes.
        a.recycle();

        if (failed) {
            throw new IllegalArgumentException("You need to use a Theme.AppCompat theme "
                    + "(or descendant) with the design library.");
        }
    }

    /**
     * Returns true when the user is already logged in; otherwise it opens the login route and
     * returns false, so callers should stop the guarded action.
     */
    public static boolean handleLogin(Context context) {
        //判断是否登录
        if (BaseApplication.getInstance().isLogin()) {
            return true;
        }
        //登录
        UIRouter.getInstance().openUri(context, "jzrb://mine/login", null, 1);

        return false;
    }

    public static void useAppTime(Context context, String beginTime, String endTime) {
        // A null or empty beginTime marks a session start: the current time is stored and nothing
        // is sent.
        if (beginTime == null || beginTime.length() == 0) {
            BaseApplication.getInstance().setStartTime(System.currentTimeMillis());
            return;
        }
        // A begin time with no end time sends nothing.
        if (endTime == null || endTime.length() == 0) {
            return;
        }
        ReqAddUseAppTime req = new ReqAddUseAppTime();
        req.setBegintime(beginTime);
        req.setEndtime(endTime);
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        req.setSn(UMConfigure.getUMIDString(context));
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String version = Build.VERSION.RELEASE;
        req.setSn("Android" + "@:@" + brand + " " + model + " " + version + "@:@" + DensityUtils.getVersionName(context));
        // The response is ignored; the callback body is empty.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).AddAppUseTime(req, new SimpleArrayCallBack<ReqAddUseAppTime>(null, new ProcessArrayCallBack() {

            @Override
            public void onProcessResult(ArrayList resultBody) {
            }
        }));
        // The end time is reset to 0 right after the request is queued, not after it succeeds.
        BaseApplication.getInstance().setEndTime(0);
    }

    public static void addOpenApp(Context context) {
        ReqAddOpenApp req = new ReqAddOpenApp();
        String sn = UMConfigure.getUMIDString(context);
        req.setSn(sn);
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String version = Build.VERSION.RELEASE;
        // The device text joins platform, brand, model, release and app version with "@:@", e.g.
        // "Android@:@Brand Model 12@:@1.0".
        req.setSource("Android" + "@:@" + brand + " " + model + " " + version + "@:@" + DensityUtils.getVersionName(context));
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).AddOpenApp(req, new SimpleArrayCallBack<BaseArrayResult>(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                super.onProcessResultBean(bean);
                // Only a successful response replaces the QR code URL with bean.gift; a failure
                // leaves the previous value in place.
                if (bean.isSuccessRequest()) {
                    BaseApplication.getInstance().setQRCodeUrl(bean.gift);
                }
            }

            @Override
            public void onProcessResult(ArrayList resultBody) {

            }
        }));
    }

}
