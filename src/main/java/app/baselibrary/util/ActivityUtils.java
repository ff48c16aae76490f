/*
 * Wraps Android activity launching and finishing behind static helpers that target either this
 * app's classes or any package and class name pair. Every public start method funnels into one of
 * three private builders that create a VIEW intent with an explicit component, copy optional
 * extras, and add FLAG_ACTIVITY_NEW_TASK when the launching context is not an Activity. When no
 * options bundle is given on API 16 and up, those builders attach the base_pull_in_right /
 * base_push_out_left animation pair. The finishing helpers walk BaseApplication.linkActivityList
 * from its end, while addActivity and clearActivityList keep a separate activityStack list in this
 * class.
 */
package app.baselibrary.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.AnimRes;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import cmj.baselibrary.R;
import cmj.baselibrary.common.BaseApplication;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Des : Activity相关的操作封装（可操作内部和外部的Activity）
 */
public class ActivityUtils {
    /**
     * Throwing here blocks instances even when the constructor is reached by reflection; the class
     * holds only static members.
     */
    private ActivityUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 判断activity是否可用
     *
     * @param packageName 包名
     * @param className   activity全路径类名
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isActivityAvailable(String packageName, final String className) {
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        // The same explicit intent must pass three resolutions: PackageManager.resolveActivity,
        // Intent.resolveActivity and a non-empty queryIntentActivities list. Any one failing makes
        // the result false. All three use the application context, so BaseApplication must be set
        // up first.
        return BaseApplication.getAppContext().getPackageManager().resolveActivity(intent, 0) != null
                && intent.resolveActivity(BaseApplication.getAppContext().getPackageManager()) != null
                && BaseApplication.getAppContext().getPackageManager().queryIntentActivities(intent, 0).size() != 0;
    }

    // activity栈机制操作指定的Activity start/close
    //=============================================================
    public static void startActivity(Class clazz) {
        // Launching from the application context makes startActivityInternal add
        // FLAG_ACTIVITY_NEW_TASK, because a non-Activity context cannot start an activity inside
        // an existing task.
        Context context = BaseApplication.getAppContext();
        startActivityInternal(context, null, context.getPackageName(), clazz.getName(), null);
    }
    /**
     * The bundle is passed as the launch options, not as intent extras; startActivity(Bundle,
     * Class) is the overload that puts data into the intent.
     */
    public static void startActivity(Class clazz, Bundle bundle) {
        Context context = BaseApplication.getAppContext();
        startActivityInternal(context, null, context.getPackageName(), clazz.getName(), bundle);
    }
    /**
     * The caller activity is the context, so no NEW_TASK flag is added and the new screen joins
     * the caller's task.
     */
    public static void startActivity(Activity s, Class clazz) {
        startActivityInternal(s, null, s.getPackageName(), clazz.getName(), null);
    }
    public static void startActivity(Activity s, Class clazz, Bundle bundle) {
        startActivityInternal(s, null, s.getPackageName(), clazz.getName(), bundle);
    }

    /**
     * overridePendingTransition runs after the start call, so these animations replace the default
     * pair that startActivityInternal attached because options is null.
     */
    public static void startActivityWithAnimation(Activity s, Class clazz,  @AnimRes  int enterAnim, @AnimRes int exitAnim){
        startActivityInternal(s, null, s.getPackageName(), clazz.getName(), null);
        s.overridePendingTransition(enterAnim,exitAnim);
    }
    public static void startActivity( Bundle extras,Class clazz) {
        Context context = BaseApplication.getAppContext();
        startActivityInternal(context, extras, context.getPackageName(),clazz.getName(), null);
    }
    /**
     * Only a requestCode greater than zero produces a result callback; zero or a negative code
     * makes startActivityForResultInternal do a plain start.
     */
    public static void startActivityForResult( Activity s, Bundle extras, int requestCode,Class clazz) {
        startActivityForResultInternal(s, extras, s.getPackageName(), clazz.getName(), null, requestCode);
    }
    public static void startActivity(Bundle extras, Class clazz, Bundle options) {
        Context context = BaseApplication.getAppContext();
        startActivityInternal(context, extras, context.getPackageName(), clazz.getName(), options);
    }
    public static void startActivity( Bundle extras, Activity s, Class clazz) {
        startActivityInternal(s, extras, s.getPackageName(), clazz.getName(), null);
    }
    public static void startActivity(Bundle extras, Activity s, Class clazz, Bundle options) {
        startActivityInternal(s, extras, s.getPackageName(), clazz.getName(), options);
    }
    public static void startActivityWithAnimation( Bundle extras, Activity s, Class clazz,  @AnimRes  int enterAnim, @AnimRes int exitAnim){
        startActivityInternal(s, extras, s.getPackageName(), clazz.getName(), null);
        s.overridePendingTransition(enterAnim,exitAnim);
    }

    /**
     * 打开目标activity
     *
     * @param pkg       目标activity包名
     * @param cls       目标activity全路径名
     */
    public static void startActivityByName(String pkg, String cls){
        // pkg and cls form an explicit ComponentName, so this can open another installed app's
        // activity. cls must be the full class name, not one relative to pkg.
        startActivityInternal(BaseApplication.getAppContext(),null,pkg,cls,null);
    }
    public static void startActivityByName( String pkg, String cls, Bundle options){
        startActivityInternal(BaseApplication.getAppContext(),null,pkg,cls,options);
    }
    public static void startActivityByName(  Activity s,String pkg, String cls){
        startActivityInternal(s,null,pkg,cls,null);
    }
    public static void startActivityByName(   Activity s,String pkg, String cls, Bundle options){
        startActivityInternal(s,null,pkg,cls,options);
    }
    public static void startActivityWithAnimation(  Activity s,String pkg, String cls,  @AnimRes  int enterAnim, @AnimRes int exitAnim){
        startActivityInternal(s,null,pkg,cls,null);
        s.overridePendingTransition(enterAnim,exitAnim);
    }
    public static void startActivityByName(Bundle extras,  String pkg, String cls){
        startActivityInternal(BaseApplication.getAppContext(),extras,pkg,cls,null);
    }
    public static void startActivityByName(Bundle extras,  String pkg, String cls, Bundle options){
        startActivityInternal(BaseApplication.getAppContext(),extras,pkg,cls,options);
    }
    public static void startActivityByName(Bundle extras, Activity s, String pkg, String cls){
        startActivityInternal(s,extras,pkg,cls,null);
    }
    public static void startActivityByName(Bundle extras, Activity s, String pkg, String cls, Bundle options){
        startActivityInternal(s,extras,pkg,cls,options);
    }
    public static void startActivityWithAnimation(Bundle extras,  Activity s,String pkg, String cls,  @AnimRes  int enterAnim, @AnimRes int exitAnim){
        startActivityInternal(s,extras,pkg,cls,null);
        s.overridePendingTransition(enterAnim,exitAnim);
    }

    /**
     * Shared builder for every start helper that does not wait for a result. Extras go into the
     * intent, while options go to the start call as the activity options bundle.
     */
    private static void startActivityInternal(final Context context, final Bundle extras,  final String pkg, final String cls, final Bundle options) {
        Intent intent = new Intent("android.intent.action.VIEW");
        if (extras != null) intent.putExtras(extras);
        intent.setComponent(new ComponentName(pkg, cls));
        // The application context has no task of its own, so a new task must be requested. An
        // Activity context keeps the new screen in the caller's task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Caller options are used only on API 16 and up. Example: on API 21 with null options, the
        // default animation bundle is built; on API 21 with options given, they are passed on
        // unchanged; below API 16 the intent is started with no bundle at all.
        if (options == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {//API 16
                ActivityOptionsCompat options_ = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.base_pull_in_right, R.anim.base_push_out_left);
                ActivityCompat.startActivity(context, intent, options_.toBundle());
            } else {
                context.startActivity(intent);
            }
        } else {
            context.startActivity(intent, options);
        }
    }
    /**
     * The target is always this app's package, read from the application context, while the passed
     * context performs the start.
     */
    public static void startActivityWithFlags(Context context, Class clazz , int mFlags) {
        startActivityWithFlags(context,null, BaseApplication.getAppContext().getPackageName(),clazz.getName(), mFlags);
    }

    /**
     * Builds the same intent as startActivityInternal but adds mFlags and always uses the default
     * animation; caller options are never taken. A zero mFlags adds nothing beyond the NEW_TASK
     * rule.
     */
    private static void startActivityWithFlags( Context context,final Bundle extras,  final String pkg, final String cls, final int mFlags){
        Intent intent = new Intent("android.intent.action.VIEW");
        if (extras != null) intent.putExtras(extras);
        intent.setComponent(new ComponentName(pkg, cls));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (mFlags != 0) intent.addFlags(mFlags);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {//API 16
            ActivityOptionsCompat options_ = ActivityOptionsCompat.makeCustomAnimation(context,R.anim.base_pull_in_right,R.anim.base_push_out_left);
            ActivityCompat.startActivity(context, intent, options_.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Activity-only counterpart of startActivityInternal. Example: requestCode 1 with null options
     * on API 16+ calls ActivityCompat.startActivityForResult with the default animation bundle,
     * while requestCode 0 on the same path calls ActivityCompat.startActivity.
     */
    private static void startActivityForResultInternal(Activity s, final Bundle extras, final String pkg, final String cls, final Bundle options, final int requestCode) {
        Intent intent = new Intent("android.intent.action.VIEW");
        if (extras != null) intent.putExtras(extras);
        intent.setComponent(new ComponentName(pkg, cls));
        if (!(s instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (options == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {//API 16
                ActivityOptionsCompat options_ = ActivityOptionsCompat.makeCustomAnimation(s, R.anim.base_pull_in_right, R.anim.base_push_out_left);
                if (requestCode > 0)
                    ActivityCompat.startActivityForResult(s, intent, requestCode, options_.toBundle());
                else ActivityCompat.startActivity(s, intent, options_.toBundle());
            } else {
                if (requestCode > 0) s.startActivityForResult(intent, requestCode);
                else s.startActivity(intent);
            }

        } else {
            if (requestCode > 0) s.startActivityForResult(intent, requestCode, options);
            else s.startActivity(intent, options);
        }
    }

    /**
     * 获取launcher activity
     *
     * @return launcher activity
     */
    public static String getLauncherActivityName(String pkg) {
        // MAIN plus LAUNCHER lists every launcher entry on the device, and the loop returns the
        // first one whose package matches pkg.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager pm = BaseApplication.getAppContext().getPackageManager();
        List<ResolveInfo> info = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo aInfo : info) {
            if (aInfo.activityInfo.packageName.equals(pkg)) {
                return aInfo.activityInfo.name;
            }
        }
        // When pkg has no launcher entry, the result is the text "no " followed by the package
        // name rather than null, so callers cannot detect the miss by a null check.
        return "no " + pkg;
    }

    /**
     * Return the top activity.
     *
     * @return the top activity
     */
    public static Activity getTopActivity() {
        // Prefers the weakly held top activity. It falls back to the last entry of
        // linkActivityList when that reference is absent or cleared, and returns null when the
        // list is empty too.
        if (BaseApplication.mTopWeakActivity != null) {
            Activity topActivity = BaseApplication.mTopWeakActivity.get();
            if (topActivity != null) return topActivity;
        }
        if (BaseApplication.linkActivityList.isEmpty()) return null;
        return BaseApplication.linkActivityList.get(BaseApplication.linkActivityList.size() - 1);
    }

    /**
     * 退出应用程序
     */
    public static void finishAllActivities() {
        List<Activity> activitys = BaseApplication.linkActivityList;
        // Walking from the end means remove(i) never shifts an index still to be visited. Each
        // activity is finished and removed, so the shared list ends up empty.
        for (int i = activitys.size() - 1; i >= 0; i--) {
            Activity activity = activitys.get(i);
            activity.finish();
            activitys.remove(i);
        }
    }

    //关闭当前所有的activity 除了传入的activity
    public static void finishOtherActivities(Activity parentActivity) {
        List<Activity> activitys = BaseApplication.linkActivityList;
        for (int i = activitys.size() - 1; i >= 0; i--) {
            Activity activity = activitys.get(i);
            // Comparison is by reference, so only that exact instance stays in the list. A null
            // argument matches nothing, and every entry is finished.
            if (parentActivity != activity) {
                activity.finish();
                activitys.remove(i);
            }
        }
    }
    //关闭当前所有的activity 除了当前activity
    public static void finishCurrentActivity() {
        // A null mTopWeakActivity throws inside the try and is only printed, so nothing is
        // finished. If the reference exists but has been cleared, null is passed and every listed
        // activity is finished.
        try {
            finishOtherActivities(BaseApplication.mTopWeakActivity.get());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // activity列表操作
    //===========================================================================================
    public static List<Activity> activityStack = new LinkedList<>();

    /**
     * 添加Activity
     */
    public static void addActivity(Activity activity) {
        // The contains check keeps each activity in the list at most once, judged by equals.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 清除所有Activity
     */
    public static void clearActivityList() {
        // After finishing each entry, a new empty ArrayList replaces the old one instead of
        // clearing it, so any reference to the old list still sees the finished activities.
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack = new ArrayList<>();
    }
}
