/*
 * Clears view references that the input method service keeps to a closing activity, by reading the
 * service's fields through reflection and nulling any that point at a view of that activity.
 */
package app.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 页面销毁时断开输入法对它的引用，免得页面泄漏
 */
public class ActivityCleaner {
    private static final String[] IMM_VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    public static void clear(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each field is tried on its own, so a field that is absent or blocked is skipped and the
        // remaining fields are still checked.
        for (String name : IMM_VIEW_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                // Only views whose context is this activity are cleared; a view belonging to
                // another activity stays.
                if (value instanceof View && ((View) value).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (NoSuchFieldException | IllegalAccessException | RuntimeException ignored) {
                // 该系统版本没有这个字段或不许访问
            }
        }
    }
}
