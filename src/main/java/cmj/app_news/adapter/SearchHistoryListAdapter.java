/*
 * Lists saved search history strings, setting each one as a row title and registering its delete
 * button for child clicks so the host can remove that entry.
 */
package cmj.app_news.adapter;

import androidx.annotation.Nullable;

import cmj.app_news.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchHistoryListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchHistoryListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public SearchHistoryListAdapter(@Nullable List<String> data) {
        super(data);
    }

    public SearchHistoryListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The no-argument form uses the default history row layout.
     */
    public SearchHistoryListAdapter() {
        this(R.layout.news_layout_search_history_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.mTitle, item);
        // Taps on the delete view go to the adapter's child-click listener, not its item-click
        // listener.
        helper.addOnClickListener(R.id.mDelet);
    }
}
