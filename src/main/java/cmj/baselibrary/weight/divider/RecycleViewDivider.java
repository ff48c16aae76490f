/*
 * Item decoration that leaves a gap of mDividerHeight pixels below every item except the last,
 * plus one above the first item when showFirst is set, and fills those gaps with mPaint.
 * getItemOffsets decides the gaps, and onDraw calls it again for each visible child, so the drawn
 * lines match the reserved space.
 */
package cmj.baselibrary.weight.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向列表条目之间的横分隔线：纯色，指定粗细
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int mDividerHeight;
    private final boolean mShowFirst;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param orientation   分隔线方向，调用方都给LinearLayoutManager.HORIZONTAL（横线）
     * @param dividerHeight 分隔线粗细，像素
     * @param dividerColor  分隔线颜色
     * @param showFirst     第一条上方也画一条
     * @param showLast      调用方都给false：最后一条下方不画
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor,
                              boolean showFirst, boolean showLast) {
        mDividerHeight = dividerHeight;
        mShowFirst = showFirst;
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child being removed has no adapter position, so it gets no gap, and onDraw then draws
        // nothing for it.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        boolean last = position == state.getItemCount() - 1;
        // Example with height 2, 5 items and showFirst: item 0 gets top 2 and bottom 2, items 1 to
        // 3 get bottom 2, and item 4 gets 0 and 0.
        int before = position == 0 && mShowFirst ? mDividerHeight : 0;
        outRect.set(0, before, 0, last ? 0 : mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The lines span the list's width inside its horizontal padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A new zero rect each time, since getItemOffsets may return early without setting it.
            Rect offsets = new Rect();
            getItemOffsets(offsets, child, parent, state);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the lines attached to their items while item animations
            // move them.
            int ty = Math.round(child.getTranslationY());
            int top = child.getTop() - lp.topMargin + ty;
            int bottom = child.getBottom() + lp.bottomMargin + ty;
            // The first rect fills the gap above the item's top margin, which is empty unless
            // showFirst applies to item 0; the second fills the gap below.
            c.drawRect(left, top - offsets.top, right, top, mPaint);
            c.drawRect(left, bottom, right, bottom + offsets.bottom, mPaint);
        }
    }
}
