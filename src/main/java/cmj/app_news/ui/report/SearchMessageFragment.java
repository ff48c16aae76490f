/*
 * Lists past search keywords under a header of hot-word tags, and forwards a tapped keyword or tag
 * to the listener the host sets. Both lists come from the presenter created in initData.
 * updateSearchHistoryList reloads the history, and updateSearchHotWordView fills the tags.
 * Removing a history row goes to the presenter by position. History is reloaded on every onResume,
 * so keywords saved by the host appear when the fragment resumes.
 */
package cmj.app_news.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.SearchHistoryListAdapter;
import cmj.app_news.adapter.ReportSearchHotWordTagAdapter;
import cmj.app_news.ui.report.presenter.SearchMessagePresenter;
import cmj.app_news.ui.report.contract.SearchMessageContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetReportSearchHotWordResult;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class SearchMessageFragment extends BaseFragment implements SearchMessageContract.View {
    private SearchMessageContract.Presenter presenter;
    private SearchHistoryListAdapter historyAdapter;
    private ReportSearchHotWordTagAdapter hotWordAdapter;
    private TagFlowLayoutCompact tagLayout;
    private TextView headerTitleView;
    private RecyclerView recyclerView;
    /**
     * Must be set by the host before any click; history and tag clicks call it without a null
     * check.
     */
    private OnTagClickListener tagClickListener;

    @Override
    public void setPresenter(SearchMessageContract.Presenter t) {
        attachPresenter((SearchMessageContract.Presenter) t);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter field is set only through setPresenter and attachPresenter.
        new SearchMessagePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_search_message;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        historyAdapter = new SearchHistoryListAdapter();
        historyAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        historyAdapter.bindToRecyclerView(recyclerView);
        // The header holds the hot-word tags above the history rows.
        historyAdapter.addHeaderView(createHeaderView());
        historyAdapter.setOnItemClickListener(this::onHistoryClick);
        // Any child click on a history row removes that row through the presenter.
        historyAdapter.setOnItemChildClickListener(this::onHistoryRemove);
    }

    private void onHistoryClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The item is cast to String, so history rows must hold strings.
        tagClickListener.onClick((String) adapter.getItem(position));
    }

    private void onHistoryRemove(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Only the position is passed; the presenter handles the removal.
        presenter.removeHistory(position);
    }

    private View createHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.news_layout_search_message_header, recyclerView, false);
        headerTitleView = view.findViewById(R.id.mTitle);
        tagLayout = view.findViewById(R.id.mTagLayout);
        tagLayout.setIsOpenSelected(false);

        tagLayout.setOnTagClickListener((l, position, parent) -> onHotWordTagClick(l, position, parent));

        hotWordAdapter = new ReportSearchHotWordTagAdapter(context);
        tagLayout.setAdapter(hotWordAdapter);
        return view;
    }

    private boolean onHotWordTagClick(View view, int position, TagFlowLayoutCompact parent) {
        // The tag's item is read from the tag layout's adapter and its searchkey is forwarded;
        // returning false is the handler's result.
        GetReportSearchHotWordResult result = (GetReportSearchHotWordResult) tagLayout.getAdapter().getItem(position);
        tagClickListener.onClick(result.getSearchkey());
        return false;
    }

    /**
     * SearchActivity calls this on every switch to this page.
     */
    public void setOnTagClickListener(OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    public static SearchMessageFragment newInstance() {
        Bundle arguments = new Bundle();
        SearchMessageFragment searchMessageFragment = new SearchMessageFragment();
        searchMessageFragment.setArguments(arguments);
        return searchMessageFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads history after the super call on each resume.
        updateSearchHistoryList();
    }

    public void attachPresenter(SearchMessageContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateSearchHistoryList() {
        List<String> data = presenter.getSearchHistoryData();
        historyAdapter.setNewData(data);
    }

    @Override
    public void updateSearchHotWordView() {
        // Sets the new tag data, then tells the tag layout that the data changed.
        hotWordAdapter.setData(presenter.getSearchHotWordData());
        tagLayout.notifyDataChanged();
    }

    @Override
    public Context getContexts() {
        return context;
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    /**
     * Callback for a chosen keyword, coming from a history row or a hot-word tag.
     */
    public interface OnTagClickListener {
        void onClick(String text);
    }
}
