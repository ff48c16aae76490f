/*
 * Pages through reports for the current user and, on each page request, also reloads the agreement
 * shown on the list screen. Both responses are cached in fields, and the view refreshes separately
 * for each one and reads them through the getters.
 */
package cmj.app_news.ui.report.presenter;

import cmj.app_news.ui.report.contract.ReportListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqReportList;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class ReportListPresenter implements ReportListContract.Presenter {
    private ReportListContract.View view;
    private List<GetReportListResult> reportList;
    private GetAgreementResult agreement;
    /**
     * Built once with the user id and page size 10, after which later pages change only the page
     * index.
     */
    private ReqReportList request;

    public ReportListPresenter(ReportListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public List<GetReportListResult> getReportListData() {
        return reportList;
    }

    @Override
    public GetAgreementResult getAreementData() {
        return agreement;
    }

    /**
     * Each call sends two independent requests, so loading page 3 also fetches the agreement list
     * again.
     */
    @Override
    public void requestReportList(int pageIndex) {
        if (request == null) {
            request = new ReqReportList();
            request.setUserid(BaseApplication.getInstance().getUserId());
            request.setPagesize(10);
        }
        request.setPageindex(pageIndex);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getReportList(request, new SimpleArrayCallBack<GetReportListResult>(view, new ProcessArrayCallBack<GetReportListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetReportListResult> data) {
                // Replaces the list with the newest page rather than appending to it.
                reportList = data;
                view.updateView();
            }
        }));
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getAgreementList("{\"atype\":2}", new SimpleArrayCallBack<GetAgreementResult>(view, new ProcessArrayCallBack<GetAgreementResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAgreementResult> data) {
                // Takes the second entry of the atype 2 agreement list, while the add-report
                // screen takes the first, so the response must hold at least two entries.
                agreement = data.get(1);
                view.updateArgeementView();
            }
        }));
    }

    @Override
    public void bindPresenter() {
        requestReportList(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
