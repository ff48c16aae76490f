/*
 * Lists the current user's mall orders page by page and performs cancel, delete and
 * confirm-receipt actions on single orders. The list request is built once with page size 10, the
 * user id and the source "Android"; after that only its page index changes. Each page response
 * replaces the stored list before updateProductList is called. Each of the three actions sends the
 * caller's request and tells the view only when the response reports success: updateOrderState(-1)
 * after cancel, delOrderItem after delete, and updateOrderState(4) after confirming receipt.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.ProductOrderListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetOrderList;
import cmj.baselibrary.data.request.ReqOrederCommon;
import cmj.baselibrary.data.result.GetMallOrderListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

public class ProductOrderListPresenter implements ProductOrderListContract.Presenter {
    private ProductOrderListContract.View mView;
    private List<GetMallOrderListResult> mData;
    private ReqGetOrderList req;

    public ProductOrderListPresenter(ProductOrderListContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void requestData(int page) {
        // The user id is read once, on the first request, and later pages reuse it.
        if (req == null) {
            req = new ReqGetOrderList();
            req.setPagesize(10);
            req.setUserid(BaseApplication.getInstance().getUserId_2());
            req.setSource("Android");
        }
        req.setPageindex(page);
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .getProductOrderList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMallOrderListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMallOrderListResult> list) {
                        // Replaces the previous page; getData returns null before the first
                        // response.
                        mData = list;
                        mView.updateProductList();
                    }
                }));
    }

    @Override
    public List<GetMallOrderListResult> getData() {
        return mData;
    }

    /**
     * The caller's request is sent as given; unlike the list request, no user id is added here.
     */
    @Override
    public void requestCancleOrder(ReqOrederCommon req) {
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .cancelOrder(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
                    // The list payload is ignored; only the success flag in onProcessResultBean
                    // matters.
                    @Override
                    public void onProcessResult(ArrayList list) {

                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult bean) {
                        if (bean.isSuccessRequest()) {
                            // -1 is the state value handed to the view after a successful cancel.
                            mView.updateOrderState(-1);
                        }
                    }
                }));
    }

    @Override
    public void requestDelOrder(ReqOrederCommon req) {
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .delOrder(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList list) {

                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult bean) {
                        if (bean.isSuccessRequest()) {
                            // The view removes the item only after the server has confirmed the
                            // delete.
                            mView.delOrderItem();
                        }
                    }
                }));
    }

    @Override
    public void requestSureOrder(ReqOrederCommon req) {
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .confirmReceive(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList list) {

                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult bean) {
                        if (bean.isSuccessRequest()) {
                            // 4 is the state value handed to the view after receipt is confirmed.
                            mView.updateOrderState(4);
                        }
                    }
                }));
    }
}
