/*
 * Draws section headers for a grouped RecyclerView without adding header rows. The first item of
 * each group gets top space equal to its header's height, and onDraw paints the header into that
 * space. onDrawOver paints the topmost item's header pinned at the top, pushing it up as that
 * group's last item scrolls away. Header views are inflated once per layout id, then rebound,
 * measured and laid out before every use. A tap at or above the pinned header's bottom edge goes
 * to the listener and is consumed.
 */
package cmj.baselibrary.weight;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 分组列表的悬停头部：每组第一条上方画组头，列表顶端始终悬停当前组的组头，
 * 下一组的组头到顶时把它顶上去。分组由StickyHeaderInterface决定。
 */
public class HeaderStickDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderInterface mListener;
    /**
     * Keyed by layout id, so groups that share a layout share one view. The view is rebound before
     * each use, which means its content is only valid right after getHeader.
     */
    private final SparseArray<View> mHeaderViews = new SparseArray<>();
    /**
     * Bottom edge of the pinned header as last drawn, in list coordinates. It is 0 when nothing is
     * pinned.
     */
    private int mStickyHeaderBottom;

    public HeaderStickDecoration(RecyclerView recyclerView, StickyHeaderInterface listener) {
        mListener = listener;
        GestureDetector detector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // Compares against the value from the latest onDrawOver, so the hit area
                        // follows a header that is being pushed up.
                        if (e.getY() <= mStickyHeaderBottom) {
                            mListener.onStickHeadViewClick();
                            return true;
                        }
                        return false;
                    }
                });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // The detector returns true only when the listener took the tap. The RecyclerView
                // then intercepts, so the item under the pinned header does not also get the
                // click.
                return detector.onTouchEvent(e);
            }
        });
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Header rows and items that do not start a group get no extra space.
        if (position == RecyclerView.NO_POSITION || mListener.isHeader(position) || !mListener.isTeamFirst(position)) {
            return;
        }
        // getHeader measures the view first, so this height is correct even before the header has
        // ever been drawn.
        outRect.top = getHeader(parent, position).getHeight();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // 每组第一条上方的组头
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || mListener.isHeader(position) || !mListener.isTeamFirst(position)) {
                continue;
            }
            View header = getHeader(parent, position);
            // Draws the header in the gap that getItemOffsets opened above the item.
            drawHeader(c, header, child.getTop() - header.getHeight());
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Reset before any early return so a frame with nothing pinned leaves no stale tap area.
        mStickyHeaderBottom = 0;
        View top = parent.getChildAt(0);
        if (top == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(top);
        // When the top child is itself a header row, nothing is pinned.
        if (position == RecyclerView.NO_POSITION || mListener.isHeader(position)) {
            return;
        }
        View header = getHeader(parent, position);
        int offset = 0;
        // Example: with a 40 px header and the group's last item bottom at 25 px, offset = 25 − 40
        // = −15. The header is drawn 15 px above the top, and its bottom meets the item's bottom.
        if (mListener.isTeamLast(position) && top.getBottom() < header.getHeight()) {
            // 本组最后一条快滑出时，被下一组的组头顶上去
            offset = top.getBottom() - header.getHeight();
        }
        drawHeader(c, header, offset);
        // Keeps the tap area in step with the header as it is drawn.
        mStickyHeaderBottom = offset + header.getHeight();
    }

    private View getHeader(RecyclerView parent, int position) {
        int headerPosition = mListener.getHeaderPositionForItem(position);
        int layoutId = mListener.getHeaderLayout(headerPosition);
        View header = mHeaderViews.get(layoutId);
        if (header == null) {
            header = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            mHeaderViews.put(layoutId, header);
        }
        mListener.bindHeaderData(header, headerPosition);
        // Width matches the list exactly. Height uses the layout's fixed height when it is
        // positive, and otherwise the view's own content height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        // Laid out at the origin; drawHeader places it by translating the canvas.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    private static void drawHeader(Canvas c, View header, int top) {
        c.save();
        c.translate(0, top);
        header.draw(c);
        c.restore();
    }

    /**
     * 列表页实现：告诉装饰哪些条目是组的首尾、组头用哪个布局、怎么填数据
     */
    public interface StickyHeaderInterface {
        int getHeaderLayout(int headerPosition);

        void bindHeaderData(View header, int headerPosition);

        boolean isTeamFirst(int itemPosition);

        boolean isTeamLast(int itemPosition);

        boolean isHeader(int itemPosition);

        int getHeaderPositionForItem(int itemPosition);

        void onStickHeadViewClick();
    }
}
