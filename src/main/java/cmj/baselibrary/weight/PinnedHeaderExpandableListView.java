/*
 * ExpandableListView that draws a group header over the top rows. The header view comes once from
 * an OnHeaderUpdateListener; it is measured and laid out with the list but never added as a child,
 * and is drawn last in dispatchDraw. updatePinnedHeader runs on every scroll callback and layout:
 * it finds the group of the first visible row, asks the listener to fill the header, and computes
 * a negative offset that pushes the header up as the next group reaches the top.
 * dispatchTouchEvent swallows taps that start and end on the drawn header.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 组头悬停的ExpandableListView：列表顶端画当前第一个可见组的组头，下一组的组头到顶时把它顶上去；
 * 点悬停组头不作数
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    private OnHeaderUpdateListener mHeaderUpdateListener;
    private View mHeaderView;
    /**
     * Zero or negative: how far the drawn header is shifted up.
     */
    private int mHeaderOffset;
    /**
     * -1 while nothing is pinned; drawing and header taps are then off.
     */
    private int mFirstVisibleGroup = -1;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list is its own scroll listener, so a later setOnScrollListener call replaces it and
        // the header stops following scrolls.
        setOnScrollListener(this);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        mHeaderView = listener == null ? null : listener.getPinnedHeader();
        // measureChild reads the child's layout params, so a header without any gets full width
        // and wrap-content height.
        if (mHeaderView != null && mHeaderView.getLayoutParams() == null) {
            mHeaderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
        updatePinnedHeader();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            // Placed at the list's top-left corner, ignoring the list's padding.
            mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
        }
        updatePinnedHeader();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null && mFirstVisibleGroup >= 0) {
            canvas.save();
            // Drawn after the rows so it covers them, shifted by the push-up offset.
            canvas.translate(0, mHeaderOffset);
            mHeaderView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (isOnPinnedHeader(mDownY) && isOnPinnedHeader(ev.getY())
                        && Math.abs(ev.getX() - mDownX) < mTouchSlop && Math.abs(ev.getY() - mDownY) < mTouchSlop) {
                    // 点的是悬停组头：取消列表自己的点击，不让它落到头下面的那一行
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // The DOWN already reached the list, so a CANCEL clears the pressed row and
                    // stops its click; returning true keeps the UP away from it.
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isOnPinnedHeader(float y) {
        // Uses the current offset, so a header that is partly pushed up is hit only in its visible
        // part.
        return mHeaderView != null && mFirstVisibleGroup >= 0 && y < mHeaderOffset + mHeaderView.getHeight();
    }

    private void updatePinnedHeader() {
        if (mHeaderView == null || getExpandableListAdapter() == null || getChildCount() == 0) {
            mFirstVisibleGroup = -1;
            return;
        }
        int firstPosition = getFirstVisiblePosition();
        // 顶端是列表头部（addHeaderView）时为-1：不悬停
        int group = getPackedPositionGroup(getExpandableListPosition(firstPosition));
        mFirstVisibleGroup = group;
        // Called on every update, not only when the group changes, so the listener's binding work
        // should stay cheap.
        mHeaderUpdateListener.updatePinnedHeader(mHeaderView, group);
        mHeaderOffset = 0;
        if (group < 0) {
            return;
        }
        // The last group has no next header to push against.
        if (group + 1 >= getExpandableListAdapter().getGroupCount()) {
            invalidate();
            return;
        }
        int headerHeight = mHeaderView.getHeight();
        int nextGroupFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
        int index = nextGroupFlat - firstPosition;
        // If the next group's header row is not on screen, the offset stays 0.
        if (index >= 0 && index < getChildCount()) {
            View next = getChildAt(index);
            // E.g. a header height of 60 and a next-group row top of 40 give an offset of -20, so
            // the header ends exactly where that row begins.
            if (next.getTop() < headerHeight) {
                mHeaderOffset = next.getTop() - headerHeight;
            }
        }
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updatePinnedHeader();
    }

    public interface OnHeaderUpdateListener {
        /**
         * 悬停用的组头视图，只取一次
         */
        View getPinnedHeader();

        /**
         * 悬停的组变了时填组头数据；firstVisibleGroupPos为-1时没有组在顶端
         */
        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }
}
