// Stand-in for NewbieGuide (com.app.hubert), which no registry here serves.
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页引导的蒙层：半透明背景，高亮的控件处挖成椭圆，旁边摆上 RelativeGuide 的布局。
 */
class GuideLayout extends FrameLayout {
    private static final int BACKGROUND = 0xB2000000;

    private final GuidePage page;
    private final Controller controller;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<HighLight> shown = new ArrayList<>();
    private final List<RectF> rects = new ArrayList<>();

    GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        this.page = page;
        this.controller = controller;
        setWillNotDraw(false);
        setClickable(true);
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    // 蒙层摆好（或尺寸变了）之后再量高亮控件的位置
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    placeGuides();
                }
            });
        }
    }

    // 量出各高亮控件在蒙层里的位置，加上它们的引导布局
    private void placeGuides() {
        removeAllViews();
        shown.clear();
        rects.clear();
        for (HighLight highLight : page.getHighLights()) {
            RectF rect = highLight.getRectF(this);
            if (rect == null) {
                continue;
            }
            shown.add(highLight);
            rects.add(rect);
            RelativeGuide guide = highLight.getRelativeGuide();
            if (guide != null) {
                View view = guide.getGuideLayout(this, rect);
                addView(view, view.getLayoutParams());
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(BACKGROUND);
        for (RectF rect : rects) {
            // Every highlight is cut as an oval here, whereas NewbieGuide cuts each highlight in
            // the shape it was given.
            canvas.drawOval(rect, clearPaint);
        }
        canvas.restoreToCount(layer);
        for (int i = 0; i < shown.size(); i++) {
            HighlightOptions options = shown.get(i).getOptions();
            if (options != null && options.onHighlightDrewListener != null) {
                options.onHighlightDrewListener.onHighlightDrew(canvas, rects.get(i));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < shown.size(); i++) {
                HighlightOptions options = shown.get(i).getOptions();
                if (options != null && options.onClickListener != null
                        && rects.get(i).contains(event.getX(), event.getY())) {
                    options.onClickListener.onClick(this);
                    return true;
                }
            }
            controller.remove();
        }
        return true;
    }
}
