/*
 * Backs the gold order list screen: it loads pages of orders for the current user, and cancels or
 * deletes single orders. bindPresenter loads page 1. Each successful page replaces the stored
 * list, and the page index is passed to the view, which reads the list through getActiveListData.
 * Cancel and delete call different endpoints, and each tells the view to update its item on
 * success.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.MineGoldOrderListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCancelGoldOrder;
import cmj.baselibrary.data.request.ReqDeleteGoldOrder;
import cmj.baselibrary.data.request.ReqGetGoldOrderList;
import cmj.baselibrary.data.result.GetGoldOrderListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @packages: cmj.app_mine.presenter
 * @description: 我的兑换订单界面的Presenter
 */
public class MineGoldOrderListPresenter implements MineGoldOrderListContract.Presenter {

    private MineGoldOrderListContract.View orderListView;
    /**
     * Created on first use and reused. Page size, page index and user id are all reset on every
     * call.
     */
    private ReqGetGoldOrderList orderListRequest;
    private List<GetGoldOrderListResult> orderList;

    public MineGoldOrderListPresenter(MineGoldOrderListContract.View orderListView) {
        this.orderListView = orderListView;
        this.orderListView.setPresenter(this);
        // Starts empty, so getActiveListData does not return null before the first page arrives.
        orderList = new ArrayList<>();
    }

    @Override
    public void requestData(final int pageIndex) {

        if (orderListRequest == null) {
            orderListRequest = new ReqGetGoldOrderList();
        }
        // Each page holds up to 20 orders, so pageIndex 2 asks for the second block of 20.
        orderListRequest.setPagesize(20);
        orderListRequest.setPageindex(pageIndex);
        orderListRequest.setUserid(BaseApplication.getInstance().getUserId());

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getMineGoldOrderList(orderListRequest,
                new SimpleArrayCallBack<GetGoldOrderListResult>(orderListView, new ProcessArrayCallBack<GetGoldOrderListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGoldOrderListResult> result) {
                        // The stored list holds only the latest page, so the view must use the
                        // page index it receives to decide whether to append or replace.
                        orderList = result;
                        orderListView.updateActiveList(pageIndex);
                    }
                }));
    }

    @Override
    public List<GetGoldOrderListResult> getActiveListData() {
        return orderList;
    }

    @Override
    public void cancelOrder(String userId, String orderId) {

        // Cancelling sends both the user id and the order id.
        ReqCancelGoldOrder request = new ReqCancelGoldOrder();
        request.setUserid(userId);
        request.setOrderid(orderId);

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).cancelMineGoldOrder(request,
                new SimpleArrayCallBack(orderListView, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList result) {
                        orderListView.cancelItem();
                    }
                }));
    }

    @Override
    public void delOrder(String orderid) {

        // Deleting sends only the order id, with no user id.
        ReqDeleteGoldOrder request = new ReqDeleteGoldOrder();
        request.setOrderid(orderid);

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).deleteMineGoldOrder(request,
                new SimpleArrayCallBack(orderListView, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList result) {
                        orderListView.delItem();
                    }
                }));
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if (orderListView != null) {
            orderListView = null;
        }
    }
}
