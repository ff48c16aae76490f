/*
 * Backs the gold order refund screen: refundOrder sends the order, user and chosen reason index as
 * a refund request, and shows a fixed confirmation message to the view when the request succeeds.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.MineGoldOrderRefundContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqPostRefundOrder;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * @packages: cmj.app_mine.presenter
 * @description: 我的兑换订单退款界面的Presenter
 */
public class MineGoldOrderRefundPresenter implements MineGoldOrderRefundContract.Presenter {

    private MineGoldOrderRefundContract.View refundView;
    private ReqPostRefundOrder refundRequest;

    public MineGoldOrderRefundPresenter(MineGoldOrderRefundContract.View refundView) {
        this.refundView = refundView;
        this.refundView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (refundView != null) {
            refundView = null;
        }
    }

    @Override
    public void refundOrder(String userId, String orderId,int remarkIndex) {

        // A fresh request is built for each call, so no values carry over between refunds.
        refundRequest = new ReqPostRefundOrder();
        refundRequest.setOrderid(orderId);
        // The remark is sent as the index of the chosen reason, not as text.
        refundRequest.setRemark(remarkIndex);
        refundRequest.setUserid(userId);

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).refundMineGoldOrder(refundRequest,
                new SimpleArrayCallBack<GetGoldOrderDetailResult>(refundView, new ProcessArrayCallBack<GetGoldOrderDetailResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGoldOrderDetailResult> result) {
                        // The response body is not read, and only the fixed message reaches the
                        // view.
                        refundView.showResult("申请退款成功,请等待系统审核");
                    }
                }));
    }
}
