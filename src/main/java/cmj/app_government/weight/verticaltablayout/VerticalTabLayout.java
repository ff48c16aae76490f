/*
 * Scrollable vertical tab bar. setTabAdapter rebuilds one QTabView per adapter entry inside an
 * inner TabStrip and selects the first one. Tapping a tab or calling setTabSelected moves the
 * checked state and white background, redraws the strip so its indicator follows, scrolls the tab
 * towards the centre and notifies the listeners. selectedPosition is the state shared between the
 * outer view and TabStrip's drawing.
 */
package cmj.app_government.weight.verticaltablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import cmj.app_government.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向标签栏：标签由TabAdapter给出，竖直排列可滚动；选中的标签白底，左侧画指示条
 */
public class VerticalTabLayout extends ScrollView {
    private final TabStrip tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * -1 means no selection. Any other value is a child index of the strip, and dispatchDraw
     * checks the range before drawing.
     */
    private int selectedPosition = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the strip to the viewport when the tabs are shorter than the view.
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorBg));
        QTabIndicator indicator = new QTabIndicator();
        indicator.setColor(ContextCompat.getColor(context, R.color.base_red_light));
        // The indicator width is 3 dp rounded to whole pixels, e.g. 9 px at density 3.0.
        indicator.mIndicatorWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        indicator.mIndicatorCorners = 0;
        tabStrip = new TabStrip(context, indicator);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabAdapter(TabAdapter adapter) {
        tabStrip.removeAllViews();
        // Must reset before rebuilding. If the old index were 0, setTabSelected(0) would take the
        // reselect branch and never check the new first tab.
        selectedPosition = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            QTabView tab = new QTabView(getContext());
            tab.setTitle(adapter.getTitle(i));
            // Copied into a final local so that each click lambda keeps its own index.
            final int position = i;
            tab.setOnClickListener(v -> setTabSelected(position));
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (adapter.getCount() > 0) {
            // Selecting tab 0 also fires onTabSelected on any listeners already registered.
            setTabSelected(0);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setTabSelected(int position) {
        // Out-of-range positions are ignored, including calls made before any adapter is set.
        if (position < 0 || position >= tabStrip.getChildCount()) {
            return;
        }
        TabView tab = (TabView) tabStrip.getChildAt(position);
        // Choosing the current tab again only reports a reselect; styling, redrawing and scrolling
        // are skipped.
        if (position == selectedPosition) {
            // Iterating over a copy lets a listener add listeners during the callback without a
            // ConcurrentModificationException.
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab, position);
            }
            return;
        }
        if (selectedPosition >= 0) {
            TabView old = (TabView) tabStrip.getChildAt(selectedPosition);
            old.setChecked(false);
            old.setBackgroundColor(Color.TRANSPARENT);
        }
        selectedPosition = position;
        tab.setChecked(true);
        tab.setBackgroundColor(Color.WHITE);
        // Makes TabStrip redraw so the indicator moves to the new tab.
        tabStrip.invalidate();
        scrollToTab(tab);
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onTabSelected(tab, position);
        }
    }

    private void scrollToTab(View tab) {
        // Posted so the tab's top and the view height are read after layout. For example, a tab at
        // top 600 with height 100 in a 500 tall view scrolls to 600 - 200 = 400, which centres it;
        // negative results are clamped to 0.
        post(() -> {
            int y = tab.getTop() - (getHeight() - tab.getHeight()) / 2;
            smoothScrollTo(0, Math.max(0, y));
        });
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    /**
     * 标签的竖直容器，在选中的标签旁画指示条
     */
    private class TabStrip extends LinearLayout {
        private final QTabIndicator indicator;

        TabStrip(Context context, QTabIndicator indicator) {
            super(context);
            this.indicator = indicator;
            setOrientation(VERTICAL);
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (selectedPosition < 0 || selectedPosition >= getChildCount()) {
                return;
            }
            View tab = getChildAt(selectedPosition);
            // The corner radius comes from the field set in the outer constructor, which is 0
            // there.
            indicator.setCornerRadius(indicator.mIndicatorCorners);
            // The indicator covers the selected tab's full height, mIndicatorWidth pixels wide at
            // the left edge. It is placed in strip coordinates, so it scrolls with the tabs.
            indicator.setBounds(0, tab.getTop(), indicator.mIndicatorWidth, tab.getBottom());
            indicator.draw(canvas);
        }
    }
}
