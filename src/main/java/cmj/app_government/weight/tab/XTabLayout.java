/*
 * Material TabLayout with colours set in code after the XML attributes are read, so these win.
 * Unselected text uses colorGrey_3, while selected text and the indicator share base_red.
 */
package cmj.app_government.weight.tab;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import cmj.app_government.R;

import com.google.android.material.tabs.TabLayout;

/**
 * 政务页的标签栏：Material的TabLayout，选中项红色文字和红色指示条
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int selected = ContextCompat.getColor(context, R.color.base_red);
        setTabTextColors(ContextCompat.getColor(context, R.color.colorGrey_3), selected);
        setSelectedTabIndicatorColor(selected);
    }
}
