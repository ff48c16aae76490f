// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl), which no registry here serves.
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉刷新容器：内容视图到顶后继续下拉，松手时超过头部高度（无头部时64dp）就开始刷新，
 * 内容停在头部之下，直到refreshComplete；头部放在内容后面，由内容下移露出。
 */
public class SmoothRefreshLayout extends FrameLayout {
    private static final int DEFAULT_TRIGGER_DP = 64;
    private static final long ANIMATION_DURATION = 200;

    private OnRefreshListener mRefreshListener;
    private View mHeaderView;
    private boolean mDisableRefresh;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;
    private final int mTouchSlop;

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        if (header != null) {
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
    }

    public void setDisableRefresh(boolean disable) {
        mDisableRefresh = disable;
    }

    /**
     * This stub never offers load more, so the switch has no effect; the library's layout can load
     * more on a pull-up, and this turns that off.
     */
    public void setDisableLoadMore(boolean disable) {
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * 不经手势直接开始刷新
     */
    public boolean autoRefresh() {
        if (mRefreshing || mDisableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    public void refreshComplete() {
        refreshComplete(true);
    }

    public void refreshComplete(boolean isSuccessful) {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        moveContentTo(0);
        if (mRefreshListener != null) {
            mRefreshListener.onRefreshComplete(isSuccessful);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev.getY() - mDownY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    checkDragStart(dy);
                }
                View content = getContentView();
                if (mDragging && content != null) {
                    // 阻尼：内容只跟手指走一半，且不越过起点往反方向走
                    float offset = dy / 2;
                    content.setTranslationY(Math.max(0, offset));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void checkDragStart(float dy) {
        View content = getContentView();
        if (content == null || Math.abs(dy) <= mTouchSlop) {
            return;
        }
        mDragging = dy > 0 && !mDisableRefresh && !content.canScrollVertically(-1);
    }

    private void release() {
        View content = getContentView();
        float offset = content == null ? 0 : content.getTranslationY();
        if (offset >= triggerDistance()) {
            startRefresh();
        } else {
            moveContentTo(0);
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        // 刷新时内容停在头部之下
        moveContentTo(mHeaderView != null ? mHeaderView.getHeight() : 0);
        if (mRefreshListener != null) {
            // This stub always passes true because it never begins a pull-up load; the library
            // passes false when loading more.
            mRefreshListener.onRefreshBegin(true);
        }
    }

    private float triggerDistance() {
        if (mHeaderView != null && mHeaderView.getHeight() > 0) {
            return mHeaderView.getHeight();
        }
        return DEFAULT_TRIGGER_DP * getResources().getDisplayMetrics().density;
    }

    private void moveContentTo(float y) {
        View content = getContentView();
        if (content != null) {
            content.animate().translationY(y).setDuration(ANIMATION_DURATION).start();
        }
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                return child;
            }
        }
        return null;
    }

    public interface OnRefreshListener {
        /**
         * @param isRefresh true：下拉刷新；false：上拉加载更多
         */
        void onRefreshBegin(boolean isRefresh);

        void onRefreshComplete(boolean isSuccessful);
    }
}
