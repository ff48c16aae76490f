/*
 * SmoothRefreshLayout subclass that installs RefreshHeaderView by default, keeps its header in
 * mHeader, and passes refresh begin and end to that header before calling the app's listener.
 * drawChild clips the header so it only shows in the gap opened above the content as the content
 * moves down. finishRefresh and stopRefresh are shorthands for refreshComplete.
 */
package cmj.baselibrary.weight.refreshlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * App统一的下拉刷新容器：默认带RefreshHeaderView头部，头部只在内容下移露出的地方显示
 */
public class RefreshLayout extends SmoothRefreshLayout {

    /**
     * Tracked so drawChild and the listener wrapper can recognize the header; any header set
     * through setHeaderView replaces it.
     */
    private View mHeader;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHeaderView(new RefreshHeaderView(context));
    }

    @Override
    public void setHeaderView(View header) {
        mHeader = header;
        super.setHeaderView(header);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        if (listener == null) {
            // Null removes the listener without wrapping it.
            super.setOnRefreshListener(null);
            return;
        }
        // 刷新开始、结束时同时更新头部的提示
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // The header text changes on begin only when isRefresh is true.
                if (isRefresh && mHeader instanceof RefreshHeaderView) {
                    ((RefreshHeaderView) mHeader).onRefreshBegin();
                }
                listener.onRefreshBegin(isRefresh);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
                // Completion updates the header whatever the begin call was.
                if (mHeader instanceof RefreshHeaderView) {
                    ((RefreshHeaderView) mHeader).onRefreshComplete(isSuccessful);
                }
                listener.onRefreshComplete(isSuccessful);
            }
        });
    }

    public void finishRefresh() {
        refreshComplete();
    }

    public void finishRefresh(boolean isSuccessful) {
        refreshComplete(isSuccessful);
    }

    public void stopRefresh() {
        refreshComplete();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child != mHeader) {
            return super.drawChild(canvas, child, drawingTime);
        }
        // 头部在内容后面：只画在内容上方露出来的地方，并随内容下移，内容透明时也不透出
        View content = getContentChild();
        // The content's drawn top: its layout top plus translationY, which grows as the content is
        // pulled down.
        int visibleBottom = content == null ? getHeight() : Math.round(content.getTop() + content.getTranslationY());
        // If the content has not moved down, no part of the header is visible, so it is not drawn.
        if (visibleBottom <= 0) {
            return false;
        }
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), visibleBottom);
        // Example: the header is laid out from 0 to 168 and the content is pulled to 150. The clip
        // covers 0 to 150, and the header shifts up 18 so its bottom edge meets the content; when
        // the gap is taller than the header, there is no shift.
        canvas.translate(0, Math.min(0, visibleBottom - child.getBottom()));
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return result;
    }

    private View getContentChild() {
        // The first child that is not the header is taken as the content.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeader) {
                return getChildAt(i);
            }
        }
        return null;
    }
}
