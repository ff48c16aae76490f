// Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry here serves.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * tab上的消息数：圆角的底色，setBackgroundColor 只换底色不换形状
 */
public class MsgView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public MsgView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        background.setCornerRadius(8 * density);
        background.setColor(Color.RED);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setMinWidth((int) (16 * density));
        setMinHeight((int) (16 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
    }

    @Override
    public void setBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }
}
