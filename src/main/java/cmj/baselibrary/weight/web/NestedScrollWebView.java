/*
 * Routes this WebView's vertical drags through the nested-scrolling calls, so a nested-scrolling
 * parent can take part of each drag before the page scrolls and the part the page cannot use
 * afterwards. onTouchEvent passes the WebView a copy of each event shifted by mNestedOffsetY. That
 * value is the total distance the parent has moved this view during the current gesture, so the
 * page sees steady finger coordinates while the view itself moves on screen.
 */
package cmj.baselibrary.weight.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 能嵌套滚动的WebView：放在CoordinatorLayout/NestedScrollView里时，
 * 先让父布局滚动（如收起头部），剩下的距离自己滚
 */
public class NestedScrollWebView extends TWebView {

    /**
     * Reused output arrays for the dispatch calls; index 1 holds the vertical value.
     */
    private final int[] mScrollConsumed = new int[2];
    private final int[] mScrollOffset = new int[2];
    private int mLastY;
    private int mNestedOffsetY;

    public NestedScrollWebView(Context context) {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this flag the dispatchNestedPreScroll and dispatchNestedScroll calls report
        // nothing dispatched, and the view scrolls alone.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The caller's event stays unshifted; only this copy is offset, and it is recycled before
        // returning.
        MotionEvent event = MotionEvent.obtain(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The offset covers a single gesture, so each new press starts again from zero.
            mNestedOffsetY = 0;
        }
        int eventY = (int) ev.getY();
        event.offsetLocation(0, mNestedOffsetY);
        boolean result;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastY = eventY;
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive value means the finger moved up; for example, going from y=500 to
                // y=480 gives 20, and if the parent consumes 12 then 8 is left for the page.
                int deltaY = mLastY - eventY;
                // 先问父布局要不要滚
                if (dispatchNestedPreScroll(0, deltaY, mScrollConsumed, mScrollOffset)) {
                    deltaY -= mScrollConsumed[1];
                    event.offsetLocation(0, -mScrollOffset[1]);
                    mNestedOffsetY += mScrollOffset[1];
                }
                // Corrects for how far the view itself moved, so that shift is not counted as
                // finger travel on the next move.
                mLastY = eventY - mScrollOffset[1];
                int oldScrollY = getScrollY();
                result = super.onTouchEvent(event);
                // 自己滚不动的部分交回父布局
                int consumedY = getScrollY() - oldScrollY;
                if (dispatchNestedScroll(0, consumedY, 0, deltaY - consumedY, mScrollOffset)) {
                    mNestedOffsetY += mScrollOffset[1];
                    mLastY -= mScrollOffset[1];
                }
                // Cleared so a stale offset is not subtracted from mLastY on the next move.
                mScrollOffset[1] = 0;
                break;
            default:
                result = super.onTouchEvent(event);
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // Ends the nested scroll that ACTION_DOWN started, once the gesture is over.
                    stopNestedScroll();
                }
                break;
        }
        event.recycle();
        return result;
    }
}
