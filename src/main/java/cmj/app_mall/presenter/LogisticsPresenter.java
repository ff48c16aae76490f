/*
 * Fetches the logistics entries of one order for the view. The constructor stores the view and the
 * order id and registers itself with the view. bindPresenter sends a request carrying that id. Its
 * callback stores the returned list and asks the view to refresh, and the view then reads the list
 * through getLogisticsData.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.LogisticsContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqOrederCommon;
import cmj.baselibrary.data.result.GetLogisticsListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

public class LogisticsPresenter implements LogisticsContract.Presenter {
    private LogisticsContract.View mView;
    private String orderid;
    private List<GetLogisticsListResult> mData;

    public LogisticsPresenter(LogisticsContract.View view, String odid) {
        mView = view;
        orderid = odid;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ReqOrederCommon req = new ReqOrederCommon();
        req.setOrderid(orderid);
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .scanOrderLogistics(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetLogisticsListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetLogisticsListResult> list) {
                        // The stored list is replaced wholesale. Until this runs, getLogisticsData
                        // returns null.
                        mData = list;
                        mView.updateView();
                    }
                }));
    }

    @Override
    public void onDetach() {
        // Drops the view reference so the presenter no longer holds the detached view.
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public List<GetLogisticsListResult> getLogisticsData() {
        return mData;
    }
}
