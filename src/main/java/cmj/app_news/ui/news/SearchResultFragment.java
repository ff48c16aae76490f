/*
 * Shows paged search results for one keyword as the view half of an MVP pair. A
 * SearchResultPresenter is built for the keyword, and requestData(page) fetches a page.
 * updateSearchResultList then reads that page from the presenter and either replaces the list
 * (page 1) or appends to it. currentPage is reset to 1 by pull-to-refresh and by updateKeyword,
 * and is raised by load-more. A page of fewer than 10 items ends load-more, and an empty first
 * page shows the empty status view.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.SeachListAdapter;
import cmj.app_news.ui.news.presenter.SearchResultPresenter;
import cmj.app_news.ui.news.contract.SearchResultContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.weight.animation.ItemAnimation;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class SearchResultFragment extends BaseFragment implements SearchResultContract.View {
    private static final String SEARCH_KEY_ARG = "SEARCH_KEY";
    private String keyword;
    /**
     * One-based page number of the last request, which updateSearchResultList also uses to choose
     * between replace and append.
     */
    private int currentPage = 1;
    private SearchResultContract.Presenter presenter;
    private SeachListAdapter adapter;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    public static SearchResultFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString(SEARCH_KEY_ARG, keyword);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            adapter = new SeachListAdapter(null);
            adapter.openLoadAnimation(new ItemAnimation());
            adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            adapter.bindToRecyclerView(recyclerView);
            // Load-more pre-increments currentPage, so after page 1 the next request asks for page
            // 2.
            adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
            // Both tap routes open the tapped news item with ChoiceSkip.openNewsResult.
            adapter.setOnItemClickListener((adapter1, view, position) -> onItemChildClick(adapter1, view, position));
            adapter.setInnerItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter1, view, position) -> onItemClick(adapter1, view, position));
            refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefreshBegin(boolean isRefresh) {
                    // Pull-to-refresh restarts from page 1, so the response replaces the list
                    // rather than appending to it.
                    currentPage = 1;
                    presenter.requestData(currentPage);
                }

                @Override
                public void onRefreshComplete(boolean isSuccessful) {
                }


            });
            keyword = savedInstanceState.getString(SEARCH_KEY_ARG);
            adapter.setKeyword(keyword);
            // A new presenter is built for the restored keyword, which then sets itself through
            // setPresenter.
            new SearchResultPresenter(this, keyword);
        }
    }

    /**
     * 下一页
     */
    private void loadNextPage() {
        presenter.requestData(++currentPage);
    }

    /**
     * item 子布局点击
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        GetNewsListResult item = (GetNewsListResult) adapter.getItem(position);
        ChoiceSkip.openNewsResult(context, item);
    }

    /**
     * item 点击
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetNewsListResult item = (GetNewsListResult) adapter.getItem(position);
        ChoiceSkip.openNewsResult(context, item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_search_result;
    }

    @Override
    public void initView() {
        refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The status layout wraps the list and uses the image and message shown when nothing is
        // found. Its child-click callbacks do nothing.
        initStatusLayout(recyclerView, R.drawable.wu_sousuo, "没有搜索到相关内容~", new OnStatusChildClickListener() {
            @Override
            public void onErrorChildClick(View view) {

            }

            @Override
            public void onEmptyChildClick(View view) {

            }

            @Override
            public void onCustomerChildClick(View view) {

            }
        });
        // The loading state shows until the first result update switches to success or empty.
        showLoadingState();
    }


    /**
     * Starts a new search in place: the page resets to 1, shown results are cleared, the adapter's
     * keyword is updated, and a fresh presenter is built for the new keyword.
     */
    public void updateKeyword(String keyword) {
        this.keyword = keyword;
        currentPage = 1;
        adapter.setNewData((List<GetNewsListResult>) null);
        adapter.setKeyword(keyword);
        new SearchResultPresenter(this, keyword);
    }

    @Override
    public void setPresenter(SearchResultContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateSearchResultList() {
        List<GetNewsListResult> data = presenter.getData();
        int size = 0;
        if (data != null) {
            size = data.size();
        }
        adapter.loadMoreComplete();
        // 10 is taken as the full page size. A shorter page, for example 7 items on page 2, ends
        // load-more, and those 7 are still appended below.
        if (size < 10) {
            adapter.loadMoreEnd(false);
        }
        if (currentPage == 1) {
            if (size == 0) {
                // An empty first page shows the empty state, posted to the RecyclerView's queue
                // rather than called directly.
                recyclerView.post(() -> showEmptyView());
            } else {
                showSuccessLayout();
                adapter.setNewData(data);
            }
            // Load-more is disabled when page 1 does not fill the screen. The refresh indicator is
            // closed only for page-1 responses, because only those follow a refresh or a new
            // keyword.
            adapter.disableLoadMoreIfNotFullPage();
            refreshLayout.finishRefresh();
        } else {
            // For later pages, an empty response appends nothing and only the load-more calls
            // above take effect.
            if (size > 0) {
                adapter.addData(data);
            }
        }
    }

    private void showEmptyView() {
        showEmptyState();
    }

    @Override
    public View getStatueLayout(int statueLayoutManagerViewType) {
        return null;
    }
}
