/*
 * Fetches the user's scan history page by page, twenty entries per page, and keeps the most recent
 * page for the view. The request object is created once and reused, and each call only sets a new
 * page index before sending. A response replaces the stored list as a whole and then calls
 * updateView, after which the view reads it through getScanHistoryData.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.ScanHistoryContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetScanHistoryResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class ScanHistoryPresenter implements ScanHistoryContract.Presenter {

    private ScanHistoryContract.View view;

    /**
     * Built lazily with page size 20 and the user id on the first request.
     */
    private ReqCommonOne pageRequest;

    private List<GetScanHistoryResult> scanHistoryList;

    public ScanHistoryPresenter(ScanHistoryContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The first page is requested as soon as the presenter is bound.
        requestScanHistoryData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetScanHistoryResult> getScanHistoryData() {
        return scanHistoryList;
    }

    @Override
    public void requestScanHistoryData(int pageIndex) {
        if (pageRequest == null) {
            pageRequest = new ReqCommonOne();
            pageRequest.setPagesize(20);
            pageRequest.setUserid(BaseApplication.getInstance().getUserId());
        }
        pageRequest.setPageindex(pageIndex);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserScanHistory(pageRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetScanHistoryResult>() {
            @Override
            public void onProcessResult(ArrayList<GetScanHistoryResult> result) {
                // Holds only the page from the last reply; earlier pages are not kept here.
                scanHistoryList = result;
                view.updateView();
            }
        }));
    }
}
