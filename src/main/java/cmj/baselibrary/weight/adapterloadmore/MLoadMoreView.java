/*
 * Load-more footer for BaseQuickAdapter lists, drawn from base_layout_load_more, with an optional
 * replacement for the no-more-data text. The three id getters tell the library which view in that
 * layout to show in the loading, failed and ended states.
 */
package cmj.baselibrary.weight.adapterloadmore;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import cmj.baselibrary.R;

/**
 * App统一的"加载更多"条目：加载中转圈、加载失败点击重试、没有更多时显示提示语（可自定）
 */
public class MLoadMoreView extends LoadMoreView {

    private final String endText;

    public MLoadMoreView() {
        this(null);
    }

    /**
     * @param endText 没有更多数据时的提示语，null用默认的
     */
    public MLoadMoreView(String endText) {
        this.endText = endText;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // The base class switches between the state views first. The end text is set afterwards on
        // each bind; with null, the layout's own text stays.
        super.convert(holder);
        if (endText != null) {
            TextView endView = holder.getView(R.id.base_load_more_end);
            endView.setText(endText);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_layout_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.base_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.base_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.base_load_more_end;
    }
}
