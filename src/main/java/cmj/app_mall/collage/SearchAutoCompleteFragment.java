/*
 * Shows a vertical list of autocomplete suggestions for a search keyword and reports the tapped
 * suggestion's keyword to a listener. initView builds the adapter first, and initData then fills
 * it with the keyword and suggestions read from the bundle it receives, using the same keys that
 * newInstance writes. setData replaces both later on. The click handler calls listener, so
 * setItemClick has to be called before any item can be tapped.
 */
package cmj.app_mall.collage;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mall.R;
import cmj.app_mall.adapter.WordAutoCompleteAdapter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsAutoComplete;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchAutoCompleteFragment extends BaseFragment{
    private static final String SEARCH_KEY = "SEARCH_KEY";
    private static final String AUTO_DATA = "AUTO_DATA";

    private WordAutoCompleteAdapter mAdapter;
    private OnItemClickListener listener;

    /**
     * Packs the keyword and the suggestion list into the fragment arguments under SEARCH_KEY and
     * AUTO_DATA. The list is stored as a parcelable array list, so its items must be parcelable.
     */
    public static SearchAutoCompleteFragment newInstance(String keyword, ArrayList<GetNewsAutoComplete> data) {
        Bundle args = new Bundle();
        args.putString(SEARCH_KEY,keyword);
        args.putParcelableArrayList(AUTO_DATA,data);
        SearchAutoCompleteFragment fragment = new SearchAutoCompleteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // On a null bundle nothing is loaded or wired here, so suggestions appear only after
        // setData, and no click handler is set on the items.
        if (savedInstanceState != null) {
            String key= savedInstanceState.getString(SEARCH_KEY);
            // mAdapter comes from initView, so this needs initView to have already run.
            mAdapter.setKeyword(key);
            List<GetNewsAutoComplete> data = savedInstanceState.getParcelableArrayList(AUTO_DATA);
            mAdapter.setNewData(data);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                GetNewsAutoComplete item = (GetNewsAutoComplete) adapter.getItem(position);
                if(item != null){
                    listener.onClick(item.getKeyworld());
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        RefreshLayout mRefreshLayout = (RefreshLayout) contentView.findViewById(R.id.mRefreshLayout);
        // Pull-to-refresh is off, and the list changes only through initData and setData.
        mRefreshLayout.setDisableRefresh(true);
        RecyclerView mRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new WordAutoCompleteAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
    }

    public void  setData(String keyword, ArrayList<GetNewsAutoComplete> data){
        mAdapter.setKeyword(keyword);
        mAdapter.setNewData(data);
    }

    public void setItemClick(OnItemClickListener listener){
        this.listener = listener;
    }

    public  interface OnItemClickListener{
        void onClick(String searchContent);
    }
}
