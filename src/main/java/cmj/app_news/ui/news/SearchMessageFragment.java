/*
 * Runs the search landing page as the view half of an MVP pair: a list of saved search history
 * under a header of hot-word tags. Both lists are filled from data the presenter holds, the
 * history on each resume and the hot words when updateSearchHotWordView is called. Tapping a
 * history entry or a hot word passes that keyword to the listener the activity sets, which fills
 * the search field and opens results. Tapping an entry's child view asks the presenter to remove
 * that history entry.
 */
package cmj.app_news.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.SearchHistoryListAdapter;
import cmj.app_news.adapter.SearchHotWordTagAdapter;
import cmj.app_news.ui.news.presenter.SearchMessagePresenter;
import cmj.app_news.ui.news.contract.SearchMessageContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetSearchHotWordResult;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class SearchMessageFragment extends BaseFragment implements SearchMessageContract.View {
    private TextView titleView;
    private TagFlowLayoutCompact tagLayout;
    private RecyclerView recyclerView;

    /**
     * Assigned only in setPresenter; the fragment keeps no other reference to the presenter it
     * constructs.
     */
    private SearchMessageContract.Presenter presenter;

    private SearchHotWordTagAdapter hotWordAdapter;
    private SearchHistoryListAdapter historyAdapter;
    private OnTagClickListener tagClickListener;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is built with this view. No reference is kept here; the presenter field is
        // filled only when setPresenter is called.
        new SearchMessagePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_search_message;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        historyAdapter = new SearchHistoryListAdapter();
        historyAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        historyAdapter.bindToRecyclerView(recyclerView);
        // The hot-word tags live in a header view, so they scroll with the history list.
        historyAdapter.addHeaderView(createHeaderView());
        historyAdapter.setOnItemClickListener((adapter, view, position) -> onHistoryItemClick(adapter, view, position));
        // Child-view clicks in a history row are handled as removal and go to the presenter by
        // position.
        historyAdapter.setOnItemChildClickListener((adapter, view, position) -> onHistoryItemRemove(adapter, view, position));
    }

    /**
     * 历史纪录项点击
     */
    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped history entry is cast to String and passed on as the keyword.
        tagClickListener.onClick((String) adapter.getItem(position));
    }

    /**
     * 移除历史纪录项
     */
    private void onHistoryItemRemove(BaseQuickAdapter adapter, View view, int position) {
        presenter.removeHistory(position);
    }

    /**
     * 创建头部布局
     */
    private View createHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.news_layout_search_message_header, recyclerView, false);
        titleView = view.findViewById(R.id.mTitle);
        tagLayout = view.findViewById(R.id.mTagLayout);
        // Selection is turned off because a tag is only used as a click target for its keyword.
        tagLayout.setIsOpenSelected(false);
        tagLayout.setOnTagClickListener((view1, position, parent) -> onHotWordTagClick(view1, position, parent));
        hotWordAdapter = new SearchHotWordTagAdapter(context);
        tagLayout.setAdapter(hotWordAdapter);
        return view;
    }

    /**
     * 热词项点击
     */
    private boolean onHotWordTagClick(View view, int position, TagFlowLayoutCompact parent) {
        // The hot-word item is read from the tag layout's adapter and its name is used as the
        // keyword.
        GetSearchHotWordResult item = (GetSearchHotWordResult) tagLayout.getAdapter().getItem(position);
        tagClickListener.onClick(item.getName());
        return false;
    }

    public void setOnTagClickListener(OnTagClickListener clickListener) {
        tagClickListener = clickListener;
    }

    public interface OnTagClickListener {
        public void onClick(String keyword);
    }

    public static SearchMessageFragment newInstance() {
        Bundle args = new Bundle();
        SearchMessageFragment fragment = new SearchMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The history list is reloaded from the presenter on every resume, so it follows searches
        // saved since the page last resumed.
        updateSearchHistoryList();
    }


    @Override
    public void setPresenter(SearchMessageContract.Presenter presenter) {
        this.presenter = presenter;
        // bindPresenter runs as soon as the presenter is attached, before any list update reads
        // from it.
        this.presenter.bindPresenter();
    }

    @Override
    public void updateSearchHistoryList() {
        List<String> searchHistoryData = presenter.getSearchHistoryData();
        historyAdapter.setNewData(searchHistoryData);
    }

    @Override
    public void updateSearchHotWordView() {
        hotWordAdapter.setData(presenter.getSearchHotWordData());
        // refreshTags is called after setData so the tag layout picks up the new hot-word list.
        tagLayout.refreshTags();
    }

    @Override
    public Context getContexts() {
        return context;
    }

    @Override
    public View getStatueLayout(int statueLayoutManagerViewType) {
        // Returns null: this page supplies no status layout for any view type.
        return null;
    }
}
