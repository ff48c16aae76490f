/*
 * A frame holding one centered TextView that fills it, shown as a floating view in a window. The
 * caller stores WindowManager layout params with setParams, changes their position fields, then
 * calls updateLayout to move the view. updateLayout does nothing until params are set and the view
 * is attached.
 */
package com.pelbelor.channeltagview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 拖动频道时跟着手指走的浮动View，由 FloatTipHelper 加到 WindowManager 上
 */
public class FloatItemView extends FrameLayout {

    private final TextView floatView;
    /**
     * Held by reference, so changes the caller makes to this same object take effect at the next
     * updateLayout.
     */
    private WindowManager.LayoutParams params;

    public FloatItemView(Context context) {
        super(context);
        floatView = new TextView(context);
        floatView.setGravity(Gravity.CENTER);
        addView(floatView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getFloatView() {
        return floatView;
    }

    public void setFloatViewBg(int resId) {
        floatView.setBackgroundResource(resId);
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    /**
     * 按当前的 params 更新在窗口中的位置
     */
    public void updateLayout() {
        // WindowManager.updateViewLayout rejects a view it is not showing, so the call is skipped
        // before attachment.
        if (params != null && isAttachedToWindow()) {
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.updateViewLayout(this, params);
        }
    }
}
