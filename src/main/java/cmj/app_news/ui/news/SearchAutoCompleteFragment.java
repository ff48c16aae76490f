/*
 * Shows autocomplete suggestions as a vertical list, with pull-to-refresh turned off. The activity
 * creates it with newInstance, which stores the key and results in its arguments, and later pushes
 * new data through updateData. A tapped suggestion's keyword goes to the listener the activity
 * sets. The adapter is created in initView, so updateData and the saved-state restore need the
 * view to exist first.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.NewsAutoCompleteAdapter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsAutoComplete;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class SearchAutoCompleteFragment extends BaseFragment {
    /**
     * Bundle keys, shared by the creation arguments and the saved instance state.
     */
    private static final String SEARCH_KEY_ARG = "SEARCH_KEY";
    private static final String AUTO_DATA_ARG = "AUTO_DATA";
    private NewsAutoCompleteAdapter adapter;
    private OnItemClickListener itemClickListener;

    public static SearchAutoCompleteFragment newInstance(String searchKey, ArrayList<GetNewsAutoComplete> results) {
        Bundle args = new Bundle();
        args.putString(SEARCH_KEY_ARG, searchKey);
        args.putParcelableArrayList(AUTO_DATA_ARG, results);
        SearchAutoCompleteFragment fragment = new SearchAutoCompleteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // On recreation, the keyword and suggestion list are read back from the saved bundle under
        // the same keys that newInstance uses.
        if (savedInstanceState != null) {
            adapter.setKeyword(savedInstanceState.getString(SEARCH_KEY_ARG));
            adapter.setNewData(savedInstanceState.getParcelableArrayList(AUTO_DATA_ARG));
            adapter.setOnItemClickListener((adapter1, view, position) -> onAdapterItemClick(adapter1, view, position));
        }
    }

    private void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetNewsAutoComplete item = (GetNewsAutoComplete) adapter.getItem(position);
        // A null item is ignored. Otherwise the listener must already be set, which
        // showAutoComplete does on every call.
        if (item != null) {
            itemClickListener.onClick(item.getKeyworld());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        RefreshLayout refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        // The list sits in a shared refresh layout, and refreshing is disabled because suggestions
        // change only with the typed text.
        refreshLayout.setDisableRefresh(true);
        RecyclerView recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new NewsAutoCompleteAdapter();
        adapter.bindToRecyclerView(recyclerView);
    }

    /**
     * The keyword is set before the new data so the adapter has it when it rebinds the rows.
     */
    public void updateData(String key, ArrayList<GetNewsAutoComplete> results) {
        adapter.setKeyword(key);
        adapter.setNewData(results);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    public interface OnItemClickListener {
        public void onClick(String key);
    }
}
