/*
 * Hides or toggles the soft keyboard through the InputMethodManager taken from the given view's
 * context.
 */
package app.baselibrary.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    /**
     * 隐藏键盘
     *
     * @param view 当前窗口任意视图均可
     */
    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // The window token comes from the view, so any view attached to the window works.
            // Flags of 0 hide the keyboard even when it was shown explicitly.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏或显示键盘
     *
     * @param view 当前窗口任意视图均可
     */
    public static void toggleKeyboard(View view) {

        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Shows the keyboard implicitly if it is hidden. If it is shown, HIDE_NOT_ALWAYS hides
            // it unless it was forced open.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
