/*
 * Grid layout manager that reports it cannot scroll vertically. RecyclerView then does not scroll
 * its items vertically itself, and vertical drags are left to the enclosing scroll container.
 */
package com.valtemex.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 一次铺满全部行的网格：高度随内容撑开，自身不再滚动，由外层页面滚动。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
