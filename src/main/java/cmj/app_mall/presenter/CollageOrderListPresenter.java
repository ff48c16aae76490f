/*
 * Pages through the current user's group-buy orders and cancels, deletes or confirms receipt of
 * one order. List requests reuse one request object, while each order action takes a request built
 * by the caller. The order actions ignore the returned list and act only when onProcessResultBean
 * reports success. The view is then told the new state (-1 after cancel, 4 after receipt) or asked
 * to remove the item.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.CollageOrderListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqCommonTwo;
import cmj.baselibrary.data.request.ReqOrederCommon;
import cmj.baselibrary.data.result.GetMallOrderListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Description ：商城-拼单-订单列表逻辑处理
 */
public class CollageOrderListPresenter implements CollageOrderListContract.Presenter {
    private CollageOrderListContract.View mView;
    /**
     * Created on first use with the user id; only the page index changes afterwards.
     */
    private ReqCommonTwo req;
    private List<GetMallOrderListResult> mData;

    public CollageOrderListPresenter(CollageOrderListContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The first load fetches page 1.
        requestData(1);
    }

    @Override
    public void onDetach() {
        if (null != mView) {
            mView = null;
        }
    }

    @Override
    public void requestData(int pageIndex) {
        if (null == req) {
            req = new ReqCommonTwo();
            req.setUserid(BaseApplication.getInstance().getUserId_2());
        }
        req.setPageindex(pageIndex);
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .getCollageOrderList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMallOrderListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMallOrderListResult> data) {
                        // Each page replaces mData.
                        mData = data;
                        mView.updateCollageList();
                    }
                }));
    }

    @Override
    public List<GetMallOrderListResult> getData() {
        return mData;
    }

    @Override
    public void requestCancleOrder(ReqOrederCommon param) {
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .cancelOrder(param, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList data) {
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult resultBean) {
                        if (resultBean.isSuccessRequest()) {
                            // -1 is the state passed after a cancel; which row it applies to is up
                            // to the view.
                            mView.updateOrderState(-1);
                        }
                    }
                }));
    }

    @Override
    public void requestDelOrder(ReqOrederCommon param) {
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .delOrder(param, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList data) {
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult resultBean) {
                        if (resultBean.isSuccessRequest()) {
                            // On success the view removes the deleted order from its list.
                            mView.delOrderItem();
                        }
                    }
                }));
    }

    @Override
    public void requestSureOrder(ReqOrederCommon param) {
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .confirmReceive(param, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList data) {
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult resultBean) {
                        if (resultBean.isSuccessRequest()) {
                            // 4 is the state passed after a successful receipt confirmation.
                            mView.updateOrderState(4);
                        }
                    }
                }));
    }

}
