// Stand-in for NewbieGuide (com.app.hubert), which no registry here serves.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

/**
 * 显示和移除一个 label 的引导蒙层。显示过的 label 记在 SharedPreferences 里，不再显示。
 */
public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private final ViewGroup parent;

    Controller(Builder builder) {
        this.builder = builder;
        parent = (ViewGroup) builder.anchor;
    }

    public void show() {
        SharedPreferences preferences = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (builder.guidePages.isEmpty() || preferences.getBoolean(builder.label, false)) {
            return;
        }
        preferences.edit().putBoolean(builder.label, true).apply();
        showPage();
    }

    /** 移除这个 label 正在显示的蒙层 */
    public void remove() {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child instanceof GuideLayout && String.valueOf(builder.label).equals(child.getTag())) {
                parent.removeViewAt(i);
            }
        }
    }

    private void showPage() {
        remove();
        // Only the first page is ever shown here; NewbieGuide moves on to the next added page when
        // one is dismissed.
        GuideLayout layout = new GuideLayout(builder.activity, builder.guidePages.get(0), this);
        layout.setTag(String.valueOf(builder.label));
        parent.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
