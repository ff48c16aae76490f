/*
 * Holds app-wide state reached through the static instance. The logged-in user is kept in memory
 * and mirrored as JSON in SpUtil under USER_KEY, while font size and night mode live only in
 * SpUtil. The many user getters and setters all funnel into userData and setUserData, so being
 * logged in just means userData is non-null. initThirdPartySdk configures the analytics and
 * tracking libraries with the app context and current user ID, then starts push.
 */
package cmj.baselibrary.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.PushSettings;
import app.baselibrary.util.SpUtil;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.galvovex.sdk.DataAnalySdkInit;
import com.zenteto.client.RecTracker;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * 应用的基类：保存登录用户、字号、夜间模式等全局状态
 */
public class BaseApplication extends Application {
    private static final String USER_KEY = "userData";
    private static final String EVENT_HOST = "http://rec.example";
    private static final String DATA_ANALY_APPID = "26222";
    private static BaseApplication instance;
    /**
     * Activities created through BaseActivity, in creation order, kept until they are destroyed.
     */
    public static LinkedList<Activity> linkActivityList = new LinkedList<>();
    /**
     * Written by BaseActivity.onResume. It is held weakly so the application does not keep a
     * finished activity alive.
     */
    public static WeakReference<Activity> mTopWeakActivity;

    private GetMemberMessageResult userData;
    private String qrCodeUrl;
    private boolean videoPlaying;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set in attachBaseContext, which runs before onCreate. getAppContext throws a
        // NullPointerException if called before this point.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Restores the login saved by setUserData. With nothing stored, the user stays logged out.
        String json = SpUtil.getInstance().getString(USER_KEY);
        if (json != null) {
            userData = JSON.parseObject(json, GetMemberMessageResult.class);
        }
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * 用户同意协议后才初始化的第三方SDK：统计、推送
     */
    public void initThirdPartySdk() {
        AppUtils.addOpenApp(this);
        // 数据分析SDK与阅读统计（新闻页的AnalyticsTracker）共用的服务地址，运行、测试时已指向别处的不改
        if (DataAnalySdkInit.hostURL == null) {
            DataAnalySdkInit.hostURL = EVENT_HOST;
        }
        if (RecTracker.channel == null) {
            RecTracker.channel = EVENT_HOST;
        }
        RecTracker.context = this;
        DataAnalySdkInit.DataAnalyctx = this;
        DataAnalySdkInit.appid = DATA_ANALY_APPID;
        // The analytics SDK gets an empty user ID when nobody is logged in.
        String uid = getUserId();
        new DataAnalySdkInit().appinitDateAnaly(uid == null ? "" : uid, DensityUtils.getVersionName(this), "");
        PushSettings.initPush(this);
    }

    public GetMemberMessageResult getUserData() {
        return userData;
    }

    public GetMemberMessageResult getUser() {
        return userData;
    }

    public GetMemberMessageResult getMemberMessage() {
        return userData;
    }

    public GetMemberMessageResult getUserInfo() {
        return userData;
    }

    public GetMemberMessageResult getLoginUserData() {
        return userData;
    }

    public void setUserData(GetMemberMessageResult user) {
        userData = user;
        // Clearing the user deletes the saved JSON, so a logout holds across restarts. Otherwise
        // the whole object is stored again.
        if (user == null) {
            SpUtil.getInstance().remove(USER_KEY);
        } else {
            SpUtil.getInstance().put(USER_KEY, JSON.toJSONString(user));
        }
    }

    public void setLoginUserData(GetMemberMessageResult user) {
        setUserData(user);
    }

    public void saveUserData(GetMemberMessageResult user) {
        setUserData(user);
    }

    public void setUserInfo(GetMemberMessageResult user) {
        setUserData(user);
    }

    public void logout() {
        setUserData(null);
    }

    public void removeUserData() {
        setUserData(null);
    }

    public boolean isLogin() {
        return userData != null;
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * 登录用户的ID，未登录为null
     */
    public String getUserId() {
        return userData == null ? null : userData.getUserid();
    }

    public String getUserId_2() {
        return getUserId();
    }

    public String getLoginUserId() {
        return getUserId();
    }

    public String getUid() {
        return getUserId();
    }

    /**
     * 需要判断是否点赞等的请求用的用户ID，未登录为"0"
     */
    public String getUserIdForNeedJudge() {
        return isLogin() ? getUserId() : "0";
    }

    public int getFontSize() {
        int size = SpUtil.getInstance().getInt("fontSize");
        // A negative stored value falls back to 16.
        return size < 0 ? 16 : size;
    }

    public void setFontSize(int fontSize) {
        SpUtil.getInstance().put("fontSize", fontSize);
    }

    public int getNewsFontSize() {
        return getFontSize();
    }

    public void setNewsFontSize(int fontSize) {
        setFontSize(fontSize);
    }

    public boolean isNightMode() {
        // Stored as 1 for night and 0 for day, and any other value reads as day.
        return SpUtil.getInstance().getInt("nightMode") == 1;
    }

    public void setNightMode(boolean nightMode) {
        SpUtil.getInstance().put("nightMode", nightMode ? 1 : 0);
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQRCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public boolean isVideoPlaying() {
        return videoPlaying;
    }

    public void setVideoPlaying(boolean videoPlaying) {
        this.videoPlaying = videoPlaying;
    }

    public boolean isKeepPlaying() {
        // Always false, so isBackgroundPlayEnabled is false as well.
        return false;
    }

    public boolean isBackgroundPlayEnabled() {
        return isKeepPlaying();
    }

    /**
     * 使用时长的起止时间无人读取，不保存
     */
    public void setStartTime(long startTime) {
    }

    public void setEndTime(long endTime) {
    }
}
