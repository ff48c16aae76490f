/*
 * ViewGroup that places visible children left to right and starts a new row when the next child
 * would pass the inner width. onMeasure and onLayout run the same wrapping rule, so the measured
 * height matches the rows laid out. Children always get MarginLayoutParams through the
 * LayoutParams overrides, and both passes cast to that type. TagAdapter is a separate data holder
 * that copies a list and leaves building each tag view to subclasses.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子视图从左到右排，排不下换行
 */
public class FlowLayoutCompact extends ViewGroup {

    public FlowLayoutCompact(Context context) {
        this(context, null);
    }

    public FlowLayoutCompact(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width means no limit, so every child stays on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full parent spec, not against the space left in
            // its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test stops a child wider than the row from wrapping onto an empty
            // row; such a child sits alone on its row. E.g. with 300 px inner width and children
            // 120, 120 and 100 wide, the third makes 340 > 300, so the rows are 240 and 100 wide
            // and usedWidth is 240.
            if (lineWidth > 0 && lineWidth + w > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        usedWidth = Math.max(usedWidth, lineWidth) + getPaddingLeft() + getPaddingRight();
        usedHeight += lineHeight + getPaddingTop() + getPaddingBottom();
        // An EXACTLY width is kept; otherwise the widest row plus padding is reconciled with the
        // spec by resolveSize.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : resolveSize(usedWidth, widthMeasureSpec),
                resolveSize(usedHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = getWidth() - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap test as onMeasure, with x starting at the left padding instead of 0, so
            // the rows match the measured height.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin, top = y + lp.topMargin;
            // Margins are added around the child's measured box, not included in it.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Returning false for other params makes the ViewGroup convert them through
     * generateLayoutParams(LayoutParams), which keeps the casts in both passes valid.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * 标签适配器：提供标签数据和每个标签的视图
     */
    public abstract static class TagAdapter<T> {
        protected Context mContext;
        /**
         * Own copy of the data: later changes to the caller's list are not seen until one of the
         * setters runs again.
         */
        private final List<T> mTagDatas = new ArrayList<>();

        public TagAdapter(Context context) {
            this(null, context);
        }

        public TagAdapter(List<T> datas, Context context) {
            mContext = context;
            setData(datas);
        }

        public void setData(List<T> datas) {
            // A null list clears the tags; setTags and updateTagDataList do exactly the same as
            // this method.
            mTagDatas.clear();
            if (datas != null) {
                mTagDatas.addAll(datas);
            }
        }

        public void setTags(List<T> datas) {
            setData(datas);
        }

        public void updateTagDataList(List<T> datas) {
            setData(datas);
        }

        public int getCount() {
            return mTagDatas.size();
        }

        public T getItem(int position) {
            // Throws IndexOutOfBoundsException outside 0 to getCount() - 1.
            return mTagDatas.get(position);
        }

        public abstract View getView(TagFlowLayoutCompact parent, int position, T t);
    }
}
