/*
 * Loads the details and logistics of one order and can cancel it. Every request is built fresh
 * from the order id given to the constructor. The detail and logistics responses each keep only
 * their first element and notify the view. A successful cancel reloads the details through
 * bindPresenter, so the view gets updateOrderView with the current state.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.CollageOrderContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqOrederCommon;
import cmj.baselibrary.data.result.GetLogisticsListResult;
import cmj.baselibrary.data.result.GetMallOrderDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;

/**
 * Description ：商城-拼单-订单详情逻辑层
 */

public class CollageOrderPresenter implements CollageOrderContract.Presenter {
    private CollageOrderContract.View mView;
    /**
     * Fixed at construction; every request in this presenter targets this order.
     */
    private String orderid;

    private GetMallOrderDetailsResult mData;//订单详情
    private GetLogisticsListResult mLogisticsData;//物流详情

    public CollageOrderPresenter(String orderid, CollageOrderContract.View view) {
        this.orderid = orderid;
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ReqOrederCommon r = new ReqOrederCommon();
        r.setOrderid(orderid);
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .getOrderDetails(r, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMallOrderDetailsResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMallOrderDetailsResult> result) {
                        // The response must hold at least one element; get(0) throws on an empty
                        // list.
                        mData = result.get(0);
                        mView.updateOrderView();
                    }
                }));
    }

    @Override
    public void onDetach() {
        if (null != mView) {
            mView = null;
        }
    }

    @Override
    public GetMallOrderDetailsResult getOrederData() {
        return mData;
    }

    @Override
    public void requestLogistics() {
        ReqOrederCommon r = new ReqOrederCommon();
        r.setOrderid(orderid);
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .scanOrderLogistics(r, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetLogisticsListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetLogisticsListResult> result) {
                        // Only the first logistics record is kept; an empty response would throw
                        // here.
                        mLogisticsData = result.get(0);
                        mView.updateLogisticsView();
                    }
                }));
    }

    @Override
    public GetLogisticsListResult getLogisticsData() {
        return mLogisticsData;
    }

    @Override
    public void requestCancleOrder() {
        ReqOrederCommon req = new ReqOrederCommon();
        req.setOrderid(orderid);
        // Unlike the other requests here, the cancel request also carries the user id.
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).cancelOrder(req
                , new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList result) {
                        // Reloads the details instead of changing state locally, so the view shows
                        // the server's new order state.
                        bindPresenter();
                    }
                }));
    }
}
