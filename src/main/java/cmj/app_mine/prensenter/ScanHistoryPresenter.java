/*
 * Loads the user's scan history a page at a time for the view. bindPresenter asks for page 1.
 * requestScanHistoryData reuses a single request object and sets its page index for each call. On
 * a response it replaces mData and has the view refresh, and the view then pulls the list through
 * getScanHistoryData.
 */
package cmj.app_mine.prensenter;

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
    private ScanHistoryContract.View mView;
    /**
     * Created lazily on the first request with a page size of 20 and the user id read at that
     * moment; later calls only change the page index.
     */
    private ReqCommonOne req;
    private List<GetScanHistoryResult> mData;

    public ScanHistoryPresenter(ScanHistoryContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestScanHistoryData(1);
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public List<GetScanHistoryResult> getScanHistoryData() {
        return mData;
    }

    @Override
    public void requestScanHistoryData(int pageIndex) {
        if (req == null) {
            req = new ReqCommonOne();
            req.setPagesize(20);
            req.setUserid(BaseApplication.getInstance().getUserId_2());
        }
        req.setPageindex(pageIndex);
        ApiClient.getApiClientInstance(BaseApplication.getInstance())
                .getUserScanHistory(req, new SimpleArrayCallBack<>(mView,
                        new ProcessArrayCallBack<GetScanHistoryResult>() {
                            @Override
                            public void onProcessResult(ArrayList<GetScanHistoryResult> resultData) {
                                // Replaced, not extended: mData only holds the latest page
                                // received.
                                mData = resultData;
                                mView.updateView();
                            }
                        }));
    }
}
