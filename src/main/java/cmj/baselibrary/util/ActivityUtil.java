/*
 * Launches activities by class or by package and class name, and keeps lists of open activities so
 * they can be finished in bulk. Each public startActivity overload fills in defaults and delegates
 * to one private launcher that builds an explicit ACTION_VIEW intent. The defaults are the
 * application context when no Activity is given, the caller's own package, and null extras or
 * options. startActivityByFlag and startActivityForResult follow the same pattern with their own
 * private helpers. Bulk finishing uses two lists: BaseApplication.linkActivityList for the
 * finishAll*Activities methods, and this class's activityList, which only addActivity fills and
 * finishAllActivity empties.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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
 * <pre>
 *     desc  : Activity相关工具类
 * </pre>
 */
public class ActivityUtil {
    /**
     * Throws so the class is used only through its static methods, even if the constructor is
     * reached through reflection.
     */
    private ActivityUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Public and reassigned by finishAllActivity, so any caller that kept the earlier reference
     * still holds the old list.
     */
    public static List<Activity> activityList = new LinkedList<>();

    /**
     * Activity是否存在
     *
     * @param pkg       包名
     * @param cls       activity全路径
     */
    public static boolean isActivityExists(final String pkg,
                                           final String cls) {
        // Because the component is explicit, resolution succeeds only if pkg really declares cls.
        Intent intent = new Intent();
        intent.setClassName(pkg, cls);
        // Returns true only when all three lookups find the component: the package manager's
        // resolveActivity, the intent's resolveActivity, and a non-empty queryIntentActivities
        // result.
        return !(AppUtils.getApp().getPackageManager().resolveActivity(intent, 0) == null
                || intent.resolveActivity(AppUtils.getApp().getPackageManager()) == null
                || AppUtils.getApp().getPackageManager()
                .queryIntentActivities(intent, 0).size() == 0
        );
    }

    public static void startActivity(Class<?> cls) {
        Context context = AppUtils.getApp();
        // With no Activity given, the application context is used, so the private launcher adds
        // FLAG_ACTIVITY_NEW_TASK.
        startActivity(context, null, context.getPackageName(), cls.getName(), null);
    }

    public static void startActivity(Class<?> cls, Bundle options) {
        Context context = AppUtils.getApp();
        startActivity(context, null, context.getPackageName(), cls.getName(), options);
    }

    public static void startActivity(Activity from, Class<?> cls) {
        // The package name is taken from the caller, so cls must belong to this app.
        startActivity(from, null, from.getPackageName(), cls.getName(), null);
    }

    public static void startActivity(Activity from, Class<?> cls, Bundle options) {
        startActivity(from, null, from.getPackageName(), cls.getName(), options);
    }

    public static void startActivity(Activity from, Class<?> cls,
                                     @AnimRes int enterAnim, @AnimRes int exitAnim) {
        startActivity(from, null, from.getPackageName(), cls.getName(), null);
        // overridePendingTransition is called right after the start so it replaces the default
        // slide animation that the launcher applies when options is null.
        from.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void startActivity(Bundle extras, Class<?> cls) {
        Context context = AppUtils.getApp();
        startActivity(context, extras, context.getPackageName(), cls.getName(), null);
    }

    public static void startActivity(Bundle extras, Class<?> cls, Bundle options) {
        Context context = AppUtils.getApp();
        startActivity(context, extras, context.getPackageName(), cls.getName(), options);
    }

    public static void startActivity(Bundle extras, Activity from, Class<?> cls) {
        startActivity(from, extras, from.getPackageName(), cls.getName(), null);
    }

    public static void startActivity(Bundle extras, Activity from, Class<?> cls, Bundle options) {
        startActivity(from, extras, from.getPackageName(), cls.getName(), options);
    }

    public static void startActivity(Bundle extras, Activity from, Class<?> cls,
                                     @AnimRes int enterAnim, @AnimRes int exitAnim) {
        startActivity(from, extras, from.getPackageName(), cls.getName(), null);
        from.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void startActivity(String packageName, String className) {
        // The string overloads can target a component in any package; the application context is
        // used here, so NEW_TASK is added.
        startActivity(AppUtils.getApp(), null, packageName, className, null);
    }

    public static void startActivity(String packageName, String className, Bundle options) {
        startActivity(AppUtils.getApp(), null, packageName, className, options);
    }

    public static void startActivity(Activity from, String packageName, String className) {
        startActivity(from, null, packageName, className, null);
    }

    public static void startActivity(Activity from, String packageName, String className, Bundle options) {
        startActivity(from, null, packageName, className, options);
    }

    public static void startActivity(Activity from, String packageName, String className,
                                     @AnimRes int enterAnim, @AnimRes int exitAnim) {
        startActivity(from, null, packageName, className, null);
        from.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void startActivity(Bundle extras, String packageName, String className) {
        startActivity(AppUtils.getApp(), extras, packageName, className, null);
    }

    public static void startActivity(Bundle extras, String packageName, String className, Bundle options) {
        startActivity(AppUtils.getApp(), extras, packageName, className, options);
    }

    public static void startActivity(Bundle extras, Activity from, String packageName, String className) {
        startActivity(from, extras, packageName, className, null);
    }

    public static void startActivity(Bundle extras, Activity from, String packageName, String className, Bundle options) {
        startActivity(from, extras, packageName, className, options);
    }

    public static void startActivity(Bundle extras, Activity from, String packageName, String className,
                                     @AnimRes int enterAnim, @AnimRes int exitAnim) {
        startActivity(from, extras, packageName, className, null);
        from.overridePendingTransition(enterAnim, exitAnim);
    }
    private static void startActivity(Context from, Bundle extras, String packageName, String className, Bundle options) {
        // The action is ACTION_VIEW, but the explicit component set below decides which activity
        // opens.
        Intent intent = new Intent(Intent.ACTION_VIEW);


        if (extras != null) {
            // With null extras the intent simply carries none.
            intent.putExtras(extras);
        }
        intent.setComponent(new ComponentName(packageName, className));

        //如果当前上下文不是Activity类型（例如在BroadcastReceiver中启动新的activity），需要FLAG_ACTIVITY_NEW_TASK
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // On API 16 and up, caller options take precedence; with no options the default
        // pull-in-right and push-out-left animation is built. Below API 16 the intent starts
        // plainly, and any options are dropped.
        if (options != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            from.startActivity(intent, options);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityCompat.startActivity(from, intent, ActivityOptionsCompat.makeCustomAnimation(from, R.anim.base_pull_in_right, R.anim.base_push_out_left).toBundle());
        } else {
            from.startActivity(intent);
        }
    }

    public static void  startActivityByFlag(Context from,Class<?> cls,int flag){
        // The package always comes from the application, not from `from`, and extras are always
        // null on this path.
        startActivityByFlag(from,null,AppUtils.getApp().getPackageName(),cls.getName(),flag);
    }



    private static void startActivityByFlag(Context from, Bundle extras, String packageName, String className,int flag) {
        Intent intent = new Intent(Intent.ACTION_VIEW);


        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.setComponent(new ComponentName(packageName, className));

        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A flag of 0 means no extra flag. Any other value, for example FLAG_ACTIVITY_CLEAR_TOP,
        // is OR-ed in alongside NEW_TASK when from is not an Activity.
        if (flag!=0) {
            intent.addFlags(flag);
        }
        // There is no options parameter here, so API 16 and up always uses the default slide
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityCompat.startActivity(from, intent, ActivityOptionsCompat.makeCustomAnimation(from, R.anim.base_pull_in_right, R.anim.base_push_out_left).toBundle());
        } else {
            from.startActivity(intent);
        }
    }

    public static void startActivityForResult(Activity from, Bundle extras, int requestCode,Class<?> cls) {
        // options is always null here, so the default-animation branch runs on API 16 and up.
        startActivityForResult(from,extras, from.getPackageName(), cls.getName(), null,requestCode);
    }

    private static void startActivityForResult(Activity from, Bundle extras, String packageName, String className, Bundle options, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);


        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.setComponent(new ComponentName(packageName, className));

        //如果当前上下文不是Activity类型，需要FLAG_ACTIVITY_NEW_TASK
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (options != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Only a positive requestCode asks for a result; 0 or a negative value falls back to a
            // plain start with the same options.
            if (requestCode > 0) {
                from.startActivityForResult(intent, requestCode, options);
            } else {
                from.startActivity(intent, options);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The same default slide animation as in startActivity is used when the caller passes
            // no options.
            ActivityOptionsCompat sdOptions = ActivityOptionsCompat.makeCustomAnimation(from, R.anim.base_pull_in_right, R.anim.base_push_out_left);
            if (requestCode > 0) {
                ActivityCompat.startActivityForResult(from, intent, requestCode, sdOptions.toBundle());
            } else {
                ActivityCompat.startActivity(from, intent, sdOptions.toBundle());
            }
        } else {
            if (requestCode > 0) {
                from.startActivityForResult(intent, requestCode);
            } else {
                from.startActivity(intent);
            }
        }
    }

    /**
     * Return the name of launcher activity.
     *
     * @param pkg The name of the package.
     * @return the name of launcher activity
     */
    public static String getLauncherActivity(final String pkg) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> info = AppUtils.getApp().getPackageManager()
                .queryIntentActivities(intent, 0);
        // Linear scan over every launcher activity on the device; if a package has several
        // launcher entries, the first one found wins.
        for (ResolveInfo aInfo : info) {
            if (aInfo.activityInfo.packageName.equals(pkg)) {
                return aInfo.activityInfo.name;
            }
        }
        // When nothing matches, returns the text "no " followed by pkg rather than null; for
        // example "com.example" yields "no com.example".
        return "no " + pkg;
    }

    /**
     * Return the top activity.
     *
     * @return the top activity
     */
    public static Activity getTopActivity() {
        // Prefers the weak top-activity reference. If that reference is unset or its activity has
        // been collected, falls back to the last entry of the linked list, and returns null when
        // the list is empty.
        if (AppUtils.mTopWeakActivity != null) {
            Activity siblingActivity = BaseApplication.mTopWeakActivity.get();
            if (siblingActivity != null) return siblingActivity;
        }
        if (AppUtils.linkedList.isEmpty()) return null;
        // Treats the last element as the most recently opened, so the list must be appended in the
        // order activities open.
        return AppUtils.linkedList.get(AppUtils.linkedList.size() - 1);
    }

    /**
     * 关闭所有活动
     * Finish all activities.
     */
    public static void finishAllActivities() {
        List<Activity> activityList = BaseApplication.linkActivityList;
        // Walks from the end so remove(i) never shifts an index still to be visited; with 3
        // entries it handles index 2, then 1, then 0.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity activity = activityList.get(i);
            activity.finish();
            activityList.remove(i);
        }
    }
    /**
     * 关闭指定活动之外的所有活动
     *
     * @param cls 指定的活动
     */
    public static void finishAllActivitiesExcept(Activity cls) {
        List<Activity> activityList = BaseApplication.linkActivityList;
        for (int i = activityList.size() - 1; i >= 0; i--) {
            // Compares by reference; the kept activity stays in the list, and a null argument
            // matches nothing, so every activity is finished.
            if (cls !=activityList.get(i)) {
                Activity activity = activityList.get(i);
                activity.finish();
                activityList.remove(i);
            }
        }
    }

    /**
     * 关闭除最上层活动之外的所有活动
     */
    public static void finishAllActivitiesExceptTop() {
        try {
            // A null field throws here, and the catch below means nothing is finished; a collected
            // reference gives null, which finishes every activity.
            Activity topActivity = BaseApplication.mTopWeakActivity.get();
            finishAllActivitiesExcept(topActivity);
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public static void addActivity(Activity activity)
    {
        // Skips an activity that is already registered, so each appears at most once.
        if(!activityList.contains(activity))
            activityList.add(activity);
    }
    public static void finishAllActivity()
    {
        for (Activity activity : activityList)
        {
            activity.finish();
        }
       // After finishing each registered activity, the field is given a new empty ArrayList rather
       // than being cleared in place.
       activityList =new ArrayList<>();
    }
}
