/*
 * Shows one floating copy of a TextView as an overlay window at a screen point, moves it while the
 * caller drags, and fades it out and removes it. All state is static, so there is at most one
 * float at a time, shared by every caller. show must run before updatePosition, because that
 * method uses the layout params and view that show creates. The float takes the reference view's
 * width, height and text colour, and a text size one pixel smaller. fadeOut ends with dismiss,
 * which uses the context stored by show.
 */
package com.pelbelor.channeltagview.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class FloatTipHelper {

    /**
     * Non-null exactly while the overlay is attached; isShowing and dismiss both rely on this.
     */
    public static FloatItemView floatView;
    public static Point anchorPoint;
    private static Context context;

    private static ObjectAnimator fadeAnimator;

    private static WindowManager.LayoutParams layoutParams;

    /**
     * 显示浮动View
     *
     * @param referenceView 引用的原始View
     * @param text          浮动View显示的文本
     * @param floatViewBgId 浮动View显示的背景id
     */
    public static void show(Context context, View referenceView, String text, int floatViewBgId, Point point) {
        // The anchor point is stored on every call, even when an existing float is kept.
        FloatTipHelper.anchorPoint = point;
        // A fade still in progress is cancelled and its view removed at once, so a new float can
        // be built instead of the old one disappearing later.
        if (floatView != null && fadeAnimator != null && fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
            dismiss(context);
        }
        FloatTipHelper.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // If a float is already showing and not fading, show only updates the anchor point and
        // leaves the existing view as it is.
        if (floatView == null) {
            floatView = new FloatItemView(context);
            floatView.getFloatView().setText(text);
            if (floatViewBgId != -1) {
                floatView.setFloatViewBg(floatViewBgId);
            }
            floatView.getFloatView().setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ((TextView) referenceView).getTextSize() - 1);
            floatView.getFloatView().setTextColor(((TextView) referenceView).getCurrentTextColor());

            // Params are built once and reused. The window type follows the API level: application
            // overlay from O, toast above KitKat, and phone otherwise.
            if (layoutParams == null) {
                layoutParams = new WindowManager.LayoutParams();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
                layoutParams.format = PixelFormat.RGBA_8888;
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            }
            layoutParams.width = referenceView.getWidth();
            layoutParams.height = referenceView.getHeight();
            layoutParams.x = point.x;
            layoutParams.y = point.y;
            floatView.setParams(layoutParams);
            windowManager.addView(floatView, layoutParams);
        }
    }


    /**
     * 浮动view位置更新
     */
    public static void updatePosition(Point point) {
        // Requires a prior show: both layoutParams and floatView must be non-null here.
        layoutParams.x = point.x;
        layoutParams.y = point.y;
        floatView.setParams(layoutParams);
        floatView.updateLayout();
    }

    /**
     * 关闭浮动效果
     */
    public static void dismiss(Context context) {
        if (floatView == null) {
            return;
        }
        // With a null context the float stays attached and floatView keeps its value.
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(floatView);
            floatView = null;
            FloatTipHelper.context = null;
        }
    }

    public static void fadeOut() {
        if (null == fadeAnimator) {
            // Built once on first use: it fades alpha from 1 to 0 over 200 ms, and on completion
            // removes the float through the context saved by show.
            fadeAnimator = ObjectAnimator.ofFloat(floatView, "alpha", 1, 0).setDuration(200);
            fadeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dismiss(context);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        // the floating view may have been recreated since the animator was built
        fadeAnimator.setTarget(floatView);
        fadeAnimator.start();
    }

    /**
     * True from the moment show attaches a float until dismiss removes it.
     */
    public static boolean isShowing() {
        return floatView != null;
    }
}
