/*
 * Backs the gold order detail screen: requestData loads one order by id, stores the first returned
 * record, and asks the view to refresh. The view reads the stored record through getActiveData.
 * deleteOrder sends a cancel-order request for the given user and order, then tells the view to
 * remove the item. bindPresenter does nothing, so no data loads until the view calls requestData.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.MineGoldOrderDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCancelGoldOrder;
import cmj.baselibrary.data.request.ReqGetGoldOrderDetail;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * @packages: cmj.app_mine.presenter
 * @description: 我的兑换订单详情界面的Presenter
 */
public class MineGoldOrderDetailPresenter implements MineGoldOrderDetailContract.Presenter {

    private MineGoldOrderDetailContract.View  orderDetailView;
    /**
     * Created on first use and reused, so each call only replaces the order id.
     */
    private ReqGetGoldOrderDetail orderDetailRequest;
    private GetGoldOrderDetailResult orderDetail;

    public MineGoldOrderDetailPresenter(MineGoldOrderDetailContract.View orderDetailView) {
        this.orderDetailView = orderDetailView;
        this.orderDetailView.setPresenter(this);
        // Starts as an empty record, so getActiveData never returns null before the first
        // response.
        orderDetail = new GetGoldOrderDetailResult();
    }

    @Override
    public void requestData(final String orderid) {
        if (orderDetailRequest == null) {
            orderDetailRequest = new ReqGetGoldOrderDetail();
        }
        orderDetailRequest.setOrderid(orderid);

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getMineGoldOrderDetail(orderDetailRequest,
                new SimpleArrayCallBack<GetGoldOrderDetailResult>(orderDetailView, new ProcessArrayCallBack<GetGoldOrderDetailResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGoldOrderDetailResult> result) {
                        // Only the first element of the response is kept as the order detail.
                        orderDetail = result.get(0);
                        orderDetailView.updateActiveList();
                    }
                }));
    }

    @Override
    public GetGoldOrderDetailResult getActiveData() {
        return orderDetail;
    }

    @Override
    public void deleteOrder(String userId, String orderId) {

        // A fresh request per call carries the given user and order ids, and the response content
        // itself is not read.
        ReqCancelGoldOrder request = new ReqCancelGoldOrder();
        request.setUserid(userId);
        request.setOrderid(orderId);

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).cancelMineGoldOrder(request,
                new SimpleArrayCallBack(orderDetailView, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList result) {
                        orderDetailView.deleteItem();
                    }
                }));
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (orderDetailView != null) {
            orderDetailView = null;
        }
    }
}
