/*
 * Requests payment parameters for a gold order and hands them to the matching payment helper. The
 * order id is fixed at construction and is sent with the current user id on every request. The
 * chosen helper receives the view's context, the first item of the response list and the view's
 * listener.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.ChoicePayContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGoldOrederCommon;
import cmj.baselibrary.data.result.GetMallAlipayResult;
import cmj.baselibrary.data.result.GetMallWechatPayResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.AliPayUtil;
import cmj.baselibrary.util.WChatPayUtil;

import java.util.ArrayList;

public class ChoicePayPresenter implements ChoicePayContract.Presenter {

    private ChoicePayContract.View mView;
    /**
     * Set once in the constructor, so every payment request made by this presenter targets this
     * order.
     */
    private String                 orderid;

    public ChoicePayPresenter(ChoicePayContract.View View, String orderid) {
        this.mView = View;
        this.orderid = orderid;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (mView != null)
            mView = null;
    }


    @Override
    public void requestPayUrl(String type) {
        ReqGoldOrederCommon req = new ReqGoldOrederCommon();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        req.setOrderid(orderid);
        // Only the exact string "appalipay" selects Alipay. Any other value, including an empty or
        // misspelled one, falls through to WeChat Pay, and a null type throws NullPointerException
        // here.
        if (type.equals("appalipay")) {
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGoldAlipayUrl(req, new SimpleArrayCallBack<GetMallAlipayResult>(mView, new ProcessArrayCallBack<GetMallAlipayResult>() {
                @Override
                public void onProcessResult(ArrayList<GetMallAlipayResult> list) {
                    // The first list element carries the Alipay parameters that are passed to
                    // AliPayUtil together with the view's context and listener.
                    new AliPayUtil().goPay(mView.getContext(), list.get(0), mView.getListener());
                }
            }));
        } else {
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGoldWechatPayUrl(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMallWechatPayResult>() {
                @Override
                public void onProcessResult(ArrayList<GetMallWechatPayResult> list) {
                    WChatPayUtil.goPay(mView.getContext(), list.get(0), mView.getListener());
                }
            }));
        }
    }
}
