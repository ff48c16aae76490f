/*
 * Submits a refund application for one order and shows a fixed confirmation text on the view when
 * the server's result reaches onProcessResult. refundOrder builds a new request on every call,
 * carrying the user id, the order id and remarkType as the remark; the returned list is not read.
 * bindPresenter does nothing, so the screen only contacts the server when refundOrder is called.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.MineGoldOrderRefundContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqPostRefundOrder;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class MineGoldOrderRefundPresenter implements MineGoldOrderRefundContract.Presenter {


    private ReqPostRefundOrder req;
    private MineGoldOrderRefundContract.View view;

    public MineGoldOrderRefundPresenter(MineGoldOrderRefundContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void refundOrder(String userId, String orderId, int remarkType) {
        req = new ReqPostRefundOrder();
        req.setOrderid(orderId);
        // remarkType is sent as given; no range is checked here.
        req.setRemark(remarkType);
        req.setUserid(userId);

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).refundMineGoldOrder(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGoldOrderDetailResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGoldOrderDetailResult> data) {
                view.showResult("申请退款成功,请等待系统审核");
            }
        }));

    }

    @Override
    public void onDetach() {
        if (view != null) view = null;
    }

}
