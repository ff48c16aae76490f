// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry here serves.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 列表底部的"加载更多"条目：子类给出布局和其中 加载中/加载失败/没有更多 三个视图的 id，
 * 适配器按加载状态切换显示加载中或没有更多（加载不会失败，失败视图保持布局里的样子）。
 */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadEndGone;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /** 没有更多数据时是否整个条目都不显示 */
    public final void setLoadMoreEndGone(boolean loadEndGone) {
        this.loadEndGone = loadEndGone;
    }

    public final boolean isLoadEndGone() {
        return loadEndGone;
    }

    /** 按当前状态显示对应的视图 */
    public void convert(BaseViewHolder holder) {
        show(holder, getLoadingViewId(), loadMoreStatus == STATUS_LOADING || loadMoreStatus == STATUS_DEFAULT);
        show(holder, getLoadEndViewId(), loadMoreStatus == STATUS_END && !loadEndGone);
    }

    private static void show(BaseViewHolder holder, int viewId, boolean visible) {
        View view = holder.getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    /**
     * In the library a failure status shows this view; this stub defines no such status, so this
     * id is never read.
     */
    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
