/*
 * Sets the status bar color and shifts views down by the status bar height, which is read from the
 * system dimension resource.
 */
package app.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与给状态栏让位
 */
public class StatusBarUtils {

    /**
     * 设置状态栏背景色
     */
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Clears the translucent flag and enables system bar backgrounds, because the color set
        // next is only drawn under those flags.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setColor(activity, color);
    }

    /**
     * 内容延伸到状态栏下时，给view加上状态栏高度的顶部内边距
     */
    public static void fitStatusBar(View view) {
        if (view == null) {
            return;
        }
        // Adds to the existing padding, so each call pushes the view down again by the same
        // height.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(view.getContext()),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 加上（add为true）或去掉状态栏高度的顶部外边距
     */
    public static void addStatusBarMargin(View view, boolean add) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int height = getStatusBarHeight(view.getContext());
        // Removal clamps at zero: a 10px margin minus a 24px bar height becomes 0, not -14.
        params.topMargin = add ? params.topMargin + height : Math.max(0, params.topMargin - height);
        view.setLayoutParams(params);
    }

    private static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the system defines no such dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
