package cmj.baselibrary.weight.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分隔线：纯色，指定粗细
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mDividerHeight;
    private final boolean mShowFirst;
    private final boolean mShowLast;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param orientation   分隔线方向：LinearLayoutManager.HORIZONTAL为横线（竖向列表的条目之间），VERTICAL为竖线
     * @param dividerHeight 分隔线粗细，像素
     * @param dividerColor  分隔线颜色
     * @param showFirst     第一条上方（左侧）也画一条
     * @param showLast      最后一条下方（右侧）也画一条
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor,
                              boolean showFirst, boolean showLast) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("orientation must be HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mShowFirst = showFirst;
        mShowLast = showLast;
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        boolean first = position == 0;
        boolean last = position == state.getItemCount() - 1;
        int before = first && mShowFirst ? mDividerHeight : 0;
        int after = !last || mShowLast ? mDividerHeight : 0;
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect offsets = new Rect();
            getItemOffsets(offsets, child, parent, state);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int tx = Math.round(child.getTranslationX());
            int ty = Math.round(child.getTranslationY());
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                int top = child.getTop() - lp.topMargin + ty;
                int bottom = child.getBottom() + lp.bottomMargin + ty;
                c.drawRect(left, top - offsets.top, right, top, mPaint);
                c.drawRect(left, bottom, right, bottom + offsets.bottom, mPaint);
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                int left = child.getLeft() - lp.leftMargin + tx;
                int right = child.getRight() + lp.rightMargin + tx;
                c.drawRect(left - offsets.left, top, left, bottom, mPaint);
                c.drawRect(right, top, right + offsets.right, bottom, mPaint);
            }
        }
    }
}
