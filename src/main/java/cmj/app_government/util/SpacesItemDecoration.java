/*
 * Item spacing for a horizontal list: every item gets space on its left, and only the last item
 * also gets space on its right.
 */
package cmj.app_government.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表的条目间距：每项左侧留space，最后一项右侧也留space
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = space;
        // Example: with 3 items and space 8, all three get left 8, and only adapter position 2
        // gets right 8.
        outRect.right = parent.getChildAdapterPosition(view) == state.getItemCount() - 1 ? space : 0;
    }
}
