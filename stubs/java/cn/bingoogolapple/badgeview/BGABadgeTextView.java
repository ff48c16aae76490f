// Stand-in for BGABadgeView-Android (cn.bingoogolapple.badgeview), which no registry here serves.
package cn.bingoogolapple.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * 带徽章的TextView：showCirclePointBadge 在右上角画一个红点，hiddenBadge 把它隐去
 */
public class BGABadgeTextView extends TextView {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean badgeShowing;

    /**
     * Unlike the library view, this stub has no (Context, AttributeSet) constructor, so it can't
     * be inflated from an XML layout.
     */
    public BGABadgeTextView(Context context) {
        super(context);
        badgePaint.setColor(Color.RED);
    }

    public void showCirclePointBadge() {
        badgeShowing = true;
        invalidate();
    }

    public void hiddenBadge() {
        badgeShowing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeShowing) {
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - radius, radius, radius, badgePaint);
        }
    }
}
