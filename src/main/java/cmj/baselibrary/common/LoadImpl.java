/*
 * Status-view contract: four calls switch the shown state, and getStatueLayout returns the view
 * for a given state.
 */
package cmj.baselibrary.common;

import android.view.View;

/**
 * 视图的加载状态：加载中、成功、失败、空数据
 */
public interface LoadImpl {
    void showLoadingState();

    void showSuccessLayout();

    void showErrorState();

    void showEmptyState();

    View getStatueLayout(int state);
}
