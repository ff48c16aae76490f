/*
 * Runs a paged keyword search for news items and hands the latest page to the view. A single
 * request object is built on the first call, with page size 10 and the keyword fixed, and only its
 * page index changes between calls. Each response replaces the stored list, which the view reads
 * back through getData after updateSearchResultList is called.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.SearchResultContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetNewsContentList;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：搜索结果 处理
 */
public class SearchResultPresenter implements SearchResultContract.Presenter {
    private SearchResultContract.View view;
    private List<GetNewsListResult> searchResults;
    private String keyword;
    private ReqGetNewsContentList searchRequest;

    /**
     * The keyword is fixed for the presenter's life; a null keyword makes every request a no-op.
     */
    public SearchResultPresenter(SearchResultContract.View view, String keyword) {
        this.view = view;
        this.keyword = keyword;
        this.view.setPresenter(this);
    }

    /**
     * Binding loads page 1.
     */
    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestData(final int pageIndex) {
        // With a null keyword no request is sent and the view is never updated.
        if (keyword != null) {
            if (searchRequest == null) {
                searchRequest = new ReqGetNewsContentList();
                searchRequest.pagesize = 10;
                searchRequest.searchkey = keyword;
            }
            // The page index is the only field rewritten per call, e.g. requestData(3) sends the
            // same keyword and page size with page 3.
            searchRequest.pageindex = pageIndex;
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getColumnNewsList(searchRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsListResult>() {
                @Override
                public void onProcessResult(ArrayList<GetNewsListResult> result) {
                    // The result replaces the previous page rather than appending to it; getData
                    // returns null until the first response arrives.
                    searchResults = result;
                    view.updateSearchResultList();
                }
            }));
        }
    }

    @Override
    public List<GetNewsListResult> getData() {
        return searchResults;
    }
}
