// Stand-in for NewbieGuide (com.app.hubert), which no registry here serves.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

/**
 * 一个高亮的控件：点击/绘制的选项，旁边的引导布局。
 */
public class HighLight {

    public enum Shape {
        /**
         * Only OVAL exists here; NewbieGuide also offers CIRCLE, RECTANGLE and ROUND_RECTANGLE.
         */
        OVAL
    }

    private final View view;
    private final HighlightOptions options;
    private final RelativeGuide relativeGuide;

    public HighLight(View view, HighlightOptions options, RelativeGuide relativeGuide) {
        this.view = view;
        this.options = options;
        this.relativeGuide = relativeGuide;
    }

    public HighlightOptions getOptions() {
        return options;
    }

    public RelativeGuide getRelativeGuide() {
        return relativeGuide;
    }

    /** 控件在 target 里的位置；控件不在或还没摆好时为 null */
    public RectF getRectF(View target) {
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        int[] viewLocation = new int[2];
        int[] targetLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        target.getLocationInWindow(targetLocation);
        float left = viewLocation[0] - targetLocation[0];
        float top = viewLocation[1] - targetLocation[1];
        return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
    }
}
