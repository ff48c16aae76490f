/*
 * Wraps a content view in a new FrameLayout that takes its slot in the parent, then stacks a
 * progress bar, an empty-state text and an error text, all centered, over it. Exactly one of the
 * four is visible at a time, because each show method hides the other three. The content view is
 * shown at first.
 */
package cmj.baselibrary.weight.statuslayoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 内容视图的状态布局：加载中、空数据、加载失败，盖在内容视图所在的位置上
 */
public class StatusLayoutManager {
    private final View contentView;
    private final View loadingView;
    private final TextView emptyView;
    private final TextView errorView;

    public StatusLayoutManager(View contentView, int emptyImgId, String emptyText, OnStatusChildClickListener listener) {
        this.contentView = contentView;
        Context context = contentView.getContext();
        // If the content view has no parent yet, the frame is built but not attached anywhere.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        FrameLayout root = new FrameLayout(context);
        if (parent != null) {
            // The index and layout params are read before the removal, so the frame gets exactly
            // the content view's position and size.
            int index = parent.indexOfChild(contentView);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            parent.removeView(contentView);
            parent.addView(root, index, params);
        }
        root.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The value −2 is WRAP_CONTENT.
        FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER);
        loadingView = new ProgressBar(context);
        root.addView(loadingView, center);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(emptyText == null ? "暂无数据" : emptyText);
        // An id of 0 means no image; otherwise the drawable is shown above the text.
        if (emptyImgId != 0) {
            emptyView.setCompoundDrawablesWithIntrinsicBounds(0, emptyImgId, 0, 0);
        }
        root.addView(emptyView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
        errorView.setText("加载失败，点击重试");
        root.addView(errorView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        // With a null listener, the empty and error texts do nothing when tapped.
        if (listener != null) {
            emptyView.setOnClickListener(listener::onEmptyChildClick);
            errorView.setOnClickListener(listener::onErrorChildClick);
        }
        show(contentView);
    }

    private void show(View visible) {
        // Uses GONE rather than INVISIBLE, so hidden views take no space in the frame.
        for (View view : new View[]{contentView, loadingView, emptyView, errorView}) {
            view.setVisibility(view == visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showLoadingLayout() {
        show(loadingView);
    }

    public void showSuccessLayout() {
        show(contentView);
    }

    public void showEmptyLayout() {
        show(emptyView);
    }

    public void showErrorLayout() {
        show(errorView);
    }
}
