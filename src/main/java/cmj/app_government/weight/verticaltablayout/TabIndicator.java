/*
 * An abstract GradientDrawable that holds an indicator's width, gravity and corner radius for its
 * subclasses.
 */
package cmj.app_government.weight.verticaltablayout;

import android.graphics.drawable.GradientDrawable;

public abstract class TabIndicator extends GradientDrawable {

    // The width of the indicator
    protected int mIndicatorWidth;
    protected int mIndicatorGravity;
    protected float mIndicatorCorners;
}
