/*
 * Runs a paged news search for a fixed keyword and keeps the latest page of results for the view.
 * bindPresenter requests page one. Later pages go through requestData using the same request
 * object, and the view reads the stored page through getData.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.SearchResultContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetNewsContentList;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果
 */

public class SearchResultPresenter implements SearchResultContract.Presenter {
    
    private SearchResultContract.View view;

    private ReqGetNewsContentList contentRequest;

    private String keyword;

    private List<GetNewsListResult> resultList;

    public SearchResultPresenter(SearchResultContract.View view, String keyword) {
        this.view = view;
        this.keyword = keyword;
        this.view.setPresenter(this);
    }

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
    public void requestData(int pageIndex) {
        // A null keyword sends nothing, but an empty keyword is still searched.
        if (keyword == null) {
            return;
        }

        // Page size 10 and the keyword are set once, and after that only pageindex changes.
        if (contentRequest == null) {
            contentRequest = new ReqGetNewsContentList();
            contentRequest.pagesize = 10;
            contentRequest.searchkey = keyword;
        }

        contentRequest.pageindex = pageIndex;

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getColumnNewsList(contentRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNewsListResult> list) {
                // Each page replaces the stored list instead of adding to it.
                resultList = list;
                view.updateSearchResultList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                // On a failed request resultList keeps its previous value, but the view is still
                // told to refresh its result list.
                if (!bean.isSuccessRequest()) {
                    view.updateSearchResultList();
                }
            }
        }));
    }

    @Override
    public List<GetNewsListResult> getData() {
        return resultList;
    }
}
