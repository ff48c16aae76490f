// Stand-in for NewbieGuide (com.app.hubert), which no registry here serves.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.view.View;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导的配置：label（按它记住是否已显示过）、蒙层的容器、引导页。
 */
public class Builder {
    final Activity activity;
    String label;
    View anchor;
    final List<GuidePage> guidePages = new ArrayList<>();

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    /** 蒙层加在这个 FrameLayout 上 */
    public Builder anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        // The flag is ignored here, unlike NewbieGuide, where true shows the guide every time;
        // Controller still skips any label already shown.
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        guidePages.add(page);
        return this;
    }

    public Controller build() {
        return new Controller(this);
    }

    public Controller show() {
        Controller controller = build();
        controller.show();
        return controller;
    }
}
