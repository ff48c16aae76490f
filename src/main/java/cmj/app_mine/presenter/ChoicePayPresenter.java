/*
 * Fetches payment parameters for an existing gold order and launches the matching payment helper.
 * The order id is fixed at construction. requestPayUrl builds a request with the current user id
 * and that order id, and the paycode picks the endpoint. The first result of the response is
 * passed, with the view's context and listener, to the Alipay or WeChat helper, which reports the
 * outcome to that listener.
 */
package cmj.app_mine.presenter;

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

public class ChoicePayPresenter implements ChoicePayContract.Presenter
{
    private ChoicePayContract.View view;

    /**
     * Set once in the constructor and used for every payment request.
     */
    private String orderId;     //订单号

    public ChoicePayPresenter(ChoicePayContract.View view, String orderId)
    {
        this.view = view;
        this.orderId = orderId;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter()
    {

    }

    @Override
    public void onDetach()
    {
        if (view != null)
        {
            view = null;
        }
    }

    //请求支付链接 paycode 用于区分 支付宝支付还是微信支付
    @Override
    public void requestPayUrl(String paycode)
    {
        ReqGoldOrederCommon req = new ReqGoldOrederCommon();
        req.setUserid(BaseApplication.getInstance().getUserId());
        req.setOrderid(orderId);

        // Only the exact string "appalipay" selects Alipay; any other value, including an empty
        // string, falls through to WeChat Pay, and a null paycode throws a NullPointerException
        // here.
        if (paycode.equals("appalipay"))
        {
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGoldAlipayUrl(req, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetMallAlipayResult>()
            {
                @Override
                public void onProcessResult(ArrayList<GetMallAlipayResult> result)
                {
                    // A new Alipay helper is created for each payment, while the WeChat helper is
                    // called statically.
                    AliPayUtil alipayHelper = new AliPayUtil();
                    alipayHelper.goPay(view.getContext(), result.get(0), view.getListener());
                }
            }));
        }
        else
        {
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGoldWechatPayUrl(req, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetMallWechatPayResult>()
            {
                @Override
                public void onProcessResult(ArrayList<GetMallWechatPayResult> result)
                {
                    WChatPayUtil.goPay(view.getContext(), result.get(0), view.getListener());
                }
            }));
        }
    }
}
