/*
 * Loads one gold order's detail and cancels an order for the detail screen, handing the view to
 * each network callback. The constructor registers itself with the view and seeds mData with a new
 * result object, so getActiveData returns a non-null object before any load. requestData reuses
 * one request object, keeps the first element of the returned list and then tells the view to
 * refresh. deleteOrder sends a cancel request and tells the view to remove the item. onDetach
 * drops the view reference.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.MineGoldOrderDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCancelGoldOrder;
import cmj.baselibrary.data.request.ReqGetGoldOrderDetail;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class MineGoldOrderDetailPresenter implements MineGoldOrderDetailContract.Presenter {


    /**
     * Created on the first requestData call and reused afterwards; only the order id changes
     * between calls.
     */
    private ReqGetGoldOrderDetail req;
    private MineGoldOrderDetailContract.View mView;
    private GetGoldOrderDetailResult mData;


    public MineGoldOrderDetailPresenter(MineGoldOrderDetailContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
        mData = new GetGoldOrderDetailResult();
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void requestData(String orderId) {

        if (req == null) {
            req = new ReqGetGoldOrderDetail();
        }
        req.setOrderid(orderId);

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getMineGoldOrderDetail(req, new SimpleArrayCallBack<GetGoldOrderDetailResult>(mView, new ProcessArrayCallBack<GetGoldOrderDetailResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGoldOrderDetailResult> data) {
                // Only the first element of the returned list is kept as the detail, replacing
                // whatever getActiveData returned before.
                mData = data.get(0);
                mView.updateActiveList();
            }
        }));
    }

    @Override
    public GetGoldOrderDetailResult getActiveData() {
        return mData;
    }

    @Override
    public void deleteOrder(String userId, String orderId) {
        ReqCancelGoldOrder cancelReq = new ReqCancelGoldOrder();
        cancelReq.setUserid(userId);
        cancelReq.setOrderid(orderId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).cancelMineGoldOrder(cancelReq, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {
                mView.deleteItem();
            }
        }));

    }

    @Override
    public void onDetach() {
        if (mView != null) mView = null;
    }
}
