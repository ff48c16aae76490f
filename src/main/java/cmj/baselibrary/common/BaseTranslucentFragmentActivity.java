/*
 * Dims the whole window with a translucent black view while night mode is on, and lets subclasses
 * switch it at run time. The night-mode flag lives in BaseApplication, so switching it here also
 * affects activities created later, which add the overlay in their own onCreate.
 */
package cmj.baselibrary.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 承载Fragment的Activity：夜间模式时在窗口上盖一层半透明的暗色
 */
public abstract class BaseTranslucentFragmentActivity extends BaseActivity {
    /**
     * Created lazily on first enable and then kept for reuse, so it is null until night mode is
     * first turned on.
     */
    private View mOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BaseApplication.getInstance().isNightMode()) {
            enableOverlay();
        }
    }

    /**
     * Adds the overlay once, over all window content. Alpha 120 of 255 darkens the window by about
     * 47 percent.
     */
    public void enableOverlay() {
        BaseApplication.getInstance().setNightMode(true);
        if (mOverlay == null) {
            mOverlay = new View(this);
            mOverlay.setBackgroundColor(Color.argb(120, 0, 0, 0));
            // Left unclickable so touches pass through to the content below.
            mOverlay.setClickable(false);
            ((ViewGroup) getWindow().getDecorView()).addView(mOverlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        mOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the overlay. The view stays in the window for a later enable.
     */
    public void disableOverlay() {
        BaseApplication.getInstance().setNightMode(false);
        if (mOverlay != null) {
            mOverlay.setVisibility(View.GONE);
        }
    }
}
