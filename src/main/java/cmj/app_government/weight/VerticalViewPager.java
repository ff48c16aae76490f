/*
 * Turns a horizontal ViewPager into a vertical one in two cooperating steps. First, touch events
 * have their coordinates swapped and rescaled before the parent sees them, so vertical drags look
 * like horizontal ones. Second, a page transformer cancels the horizontal placement and moves each
 * page by its position times its height. The transformer is installed from the constructor even
 * when the caller supplies none.
 */
package cmj.app_government.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 上下翻页的ViewPager：触摸的横纵坐标互换交给ViewPager处理，
 * 每页先摆到竖直方向上，再叠加调用方的页面变换
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setVerticalPageTransformer(false, null);
    }

    /**
     * 设置竖直方向的页面变换；transformer里设的位移在竖直排布之上叠加
     */
    public void setVerticalPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        setPageTransformer(reverseDrawingOrder, (View page, float position) -> {
            // Resets Y first so the caller's transformer starts from zero instead of the previous
            // frame's offset.
            page.setTranslationY(0);
            if (transformer != null) {
                transformer.transformPage(page, position);
            }
            // 抵消横向滑动，再按位置竖直摆放
            page.setTranslationX(page.getWidth() * -position);
            // Adding to the current Y keeps any vertical offset the caller's transformer set; for
            // example, position 1 on an 800 px tall page adds 800.
            page.setTranslationY(page.getTranslationY() + position * page.getHeight());
        });
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Y is scaled into the width range and X into the height range. For example, on a 400x800
        // view a touch at (100, 400) becomes (200, 200).
        float newX = ev.getY() / height * width;
        float newY = ev.getX() / width * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping a second time restores the original coordinates, because the same event object
        // then goes on to the children.
        swapXY(ev);
        return intercepted;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
