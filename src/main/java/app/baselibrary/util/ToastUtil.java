/*
 * Shows short toasts from any thread by sending every display through runOnMain. runOnMain runs
 * the work at once on the main thread, or posts it to a main-looper Handler from any other thread.
 * Only one toast is kept in the static field, and each show cancels the previous one first, so
 * rapid calls replace each other instead of queueing. A background colour stored by
 * setBackgroundColor is applied to every later custom-view toast, and the plain-text aliases all
 * delegate to show.
 */
package app.baselibrary.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cmj.baselibrary.common.BaseApplication;

/**
 * 吐司提示：任何线程都可调用，统一在主线程显示
 */
public class ToastUtil {
    /**
     * Bound to the main looper, so posted runnables execute on the thread where toasts are
     * created.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Read and written only inside main-thread runnables; cancel resets it to null.
     */
    private static Toast toast;
    private static int backgroundColor;
    private static boolean hasBackgroundColor;

    public static void show(CharSequence text) {
        runOnMain(() -> {
            cancel();
            toast = Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT);
            toast.show();
        });
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showShort(CharSequence text) {
        show(text);
    }

    public static void showShortSafe(String text) {
        show(text);
    }

    public static void showMessage(String text) {
        show(text);
    }

    /**
     * 自定义布局吐司的背景色，下一次showCustomView时生效
     */
    public static void setBackgroundColor(int color) {
        backgroundColor = color;
        // The flag separates "never set" from a colour value of 0. Until a colour is set, custom
        // views keep their own background; once set, it stays set for all later custom toasts.
        hasBackgroundColor = true;
    }

    public static void setColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * 以自定义布局显示吐司（居中）
     */
    public static void showCustomView(View view) {
        runOnMain(() -> {
            cancel();
            if (hasBackgroundColor) {
                view.setBackgroundColor(backgroundColor);
            }
            toast = new Toast(BaseApplication.getAppContext());
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    private static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static void runOnMain(Runnable runnable) {
        // Comparing loopers detects the main thread. There the runnable runs synchronously; from
        // other threads it runs later, so callers cannot assume the toast exists when the call
        // returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
