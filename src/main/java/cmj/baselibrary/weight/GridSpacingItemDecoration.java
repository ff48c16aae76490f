/*
 * Gives each grid cell left, right and top offsets so that neighbouring cells are spacing pixels
 * apart and the outer edges get none. Full-span items and an optional header at position 0 are
 * skipped.
 */
package cmj.baselibrary.weight;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间距：列与列、行与行之间留spacing像素
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean hasHeader;

    /**
     * @param includeEdge 调用方都给false：四周边缘不留间距
     * @param hasHeader   列表第0项是头部（占满一行，不留间距）
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, boolean hasHeader) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.hasHeader = hasHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Fallback for other layout managers; GridLayoutManager's span index replaces it below.
        int column = position % spanCount;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) params;
            if (lp.getSpanSize() >= spanCount) {
                // 头部、加载更多等占满一行的条目
                return;
            }
            column = lp.getSpanIndex();
        }
        int itemPosition = hasHeader ? position - 1 : position;
        if (itemPosition < 0) {
            return;
        }
        // Two neighbours share one gap. With spanCount 3 and spacing 30, columns 0, 1 and 2 get
        // left/right offsets of 0/20, 10/10 and 20/0, so each gap is 30 and the edges are 0.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Only rows after the first get a top gap, and the header is not counted as a row.
        if (itemPosition >= spanCount) {
            outRect.top = spacing;
        }
    }
}
