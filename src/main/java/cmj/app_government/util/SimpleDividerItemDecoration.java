/*
 * Re-exposes another module's divider decoration under this module's package. Both constructors
 * pass their arguments straight to the parent and add no behaviour of their own.
 */
package cmj.app_government.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 列表分割线：与app_mine的同名类一样，政务模块用这个包名
 */
public class SimpleDividerItemDecoration extends cmj.app_mine.util.SimpleDividerItemDecoration {

    public SimpleDividerItemDecoration(Context context, int dividerHeight) {
        super(context, dividerHeight);
    }

    public SimpleDividerItemDecoration(Context context, Drawable divider, int dividerHeight) {
        super(context, divider, dividerHeight);
    }
}
