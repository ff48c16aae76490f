package cmj.baselibrary.util;

import android.view.View;

import app.baselibrary.util.KeyboardUtils;

/**
 * 软键盘工具类
 */
public class KeyboardUtil {
    private KeyboardUtil() {
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(View view) {
        KeyboardUtils.hideKeyboard(view);
    }
}
