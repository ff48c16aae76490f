/*
 * Shows reports matching a search key in a refreshable, paged list, and opens a report's details
 * route when a row is tapped. The adapter, listeners and presenter are built in initData only when
 * a non-null Bundle is passed, and the key is read from that Bundle. search swaps in a new key by
 * clearing the list and creating a new presenter. updateSearchResultList replaces or appends rows
 * depending on page, like the report list screen, and treats fewer than 10 results as the last
 * page.
 */
package cmj.app_news.ui.report;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.ReportListAdapter;
import cmj.app_news.ui.report.presenter.SearchResultPresenter;
import cmj.app_news.ui.report.contract.SearchResultContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.weight.animation.ItemAnimation;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class SearchResultFragment extends BaseFragment implements SearchResultContract.View {
    private SearchResultContract.Presenter presenter;
    private ReportListAdapter adapter; //适配器
    /**
     * Bundle key for the search keyword; newInstance writes it and initData reads it back.
     */
    private static final String ARG_SEARCH_KEY = "SEARCH_KEY";
    private String searchKey;
    private RecyclerView recyclerView; //新闻列表
    private RefreshLayout refreshLayout;
    /**
     * Page number of the latest request, starting at 1.
     */
    private int page = 1;

    @Override
    public void setPresenter(SearchResultContract.Presenter t) {
        attachPresenter((SearchResultContract.Presenter) t);
    }


    public static SearchResultFragment newInstance(String searchKey) {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_SEARCH_KEY, searchKey);
        SearchResultFragment searchResultFragment = new SearchResultFragment();
        searchResultFragment.setArguments(arguments);
        return searchResultFragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Everything below runs only with a non-null Bundle. It uses recyclerView and
        // refreshLayout, so initView must have set them first.
        if (savedInstanceState != null) {
            adapter = new ReportListAdapter(null);
            adapter.openLoadAnimation(new ItemAnimation());
            adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            adapter.bindToRecyclerView(recyclerView);

            adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
            adapter.setOnItemClickListener(this::onItemClick);
            refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefreshBegin(boolean isRefresh) {
                    // Refresh resets page to 1 and requests page 1, so the response replaces the
                    // list.
                    page = 1;
                    presenter.requestData(1);
                }

                @Override
                public void onRefreshComplete(boolean isSuccess) {

                }
            });
            // The key read from the Bundle goes to both the adapter and the new presenter.
            searchKey = savedInstanceState.getString(ARG_SEARCH_KEY);
            adapter.setKeyword(searchKey);
            new SearchResultPresenter(this, searchKey);
        }
    }

    private void loadNextPage() {
        // Pre-increment: from page 1 this requests page 2.
        presenter.requestData(++page);
    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        //详情跳转
        GetReportListResult entity = (GetReportListResult) adapter.getItem(position);
        // The clue id of the tapped row goes into the reportid query of the details route.
        UIRouter.getInstance().openUri(context, "jzrb://news/reportdetails?reportid=" + entity.getClueid(), null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_search_result;
    }

    @Override
    public void initView() {
        refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }


    public void search(String searchKey) {
        this.searchKey = searchKey;

        // Clears the current rows before a new presenter loads results for the new key; this
        // relies on initData having built the adapter.
        adapter.setNewData((List) null);
        adapter.setKeyword(searchKey);
        new SearchResultPresenter(this, searchKey);
    }

    public void attachPresenter(SearchResultContract.Presenter presenter) {
        this.presenter = presenter;
        // bindPresenter runs only once the field is set.
        this.presenter.bindPresenter();
    }

    @Override
    public void updateSearchResultList() {
        List<GetReportListResult> list = presenter.getData();
        int size = 0;
        if (list != null) {
            size = list.size();
        }
        adapter.loadMoreComplete();
        // Fewer than 10 results, a null list included, ends load-more; for example, page 2 with 3
        // results appends them and stops.
        if (size < 10) {
            adapter.loadMoreEnd(false);
        }
        // The first page replaces the rows and stops the refresh indicator; later pages are
        // appended only when non-empty.
        if (page == 1) {
            adapter.setNewData(list);
            adapter.disableLoadMoreIfNotFullPage();
            refreshLayout.stopRefresh();
        } else {
            if (size > 0) {
                adapter.addData(list);
            }
        }
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }
}
