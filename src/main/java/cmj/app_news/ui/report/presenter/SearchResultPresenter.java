/*
 * Runs a paged report search for a fixed keyword given at construction and hands each page to the
 * view. The request is built once and reused, and only the page index changes between calls.
 */
package cmj.app_news.ui.report.presenter;

import cmj.app_news.ui.report.contract.SearchResultContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqReportList;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPresenter implements SearchResultContract.Presenter {
    private SearchResultContract.View view;
    private ReqReportList request;
    /**
     * Fixed for the presenter's lifetime; when it is null, requestData sends nothing and the view
     * is never updated.
     */
    private String searchKey;

    private List<GetReportListResult> reportList;

    public SearchResultPresenter(SearchResultContract.View view, String searchKey) {
        this.view = view;
        this.searchKey = searchKey;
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
        if (searchKey != null) {
            if (request == null) {
                // Unlike the report list, no user id is set here, so the only filters are the
                // keyword and page size 10.
                request = new ReqReportList();
                request.setPagesize(10);
                request.setSearchkey(searchKey);
            }
            request.setPageindex(pageIndex);
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getReportList(request, new SimpleArrayCallBack<GetReportListResult>(view, new ProcessArrayCallBack<GetReportListResult>() {
                @Override
                public void onProcessResult(ArrayList<GetReportListResult> data) {
                    // Each response replaces the previous page, so getData returns only the latest
                    // page.
                    reportList = data;
                    view.updateSearchResultList();
                }
            }));
        }
    }

    @Override
    public List<GetReportListResult> getData() {
        return reportList;
    }
}
