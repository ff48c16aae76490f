/*
 * Backs the order confirmation screen for gold-mall goods by loading the address list, creating an
 * order and, if money is still owed, starting payment. bindPresenter fetches addresses from the
 * mall client for the view. requestCreateOrder stamps the user id on the caller's request and
 * stores the creation result. It then either requests a payment URL with the request's paycode or
 * reports a gold-only payment. requestPayUrl pays for the newly created order when one exists,
 * otherwise for the order id passed to the constructor, so it can also be called directly to pay
 * an existing order.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.GoldMakeSureOrderContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonTwo;
import cmj.baselibrary.data.request.ReqCreateGoldMallOrder;
import cmj.baselibrary.data.request.ReqOrederCommon;
import cmj.baselibrary.data.result.CreateGoldMallOrderResult;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetMallAlipayResult;
import cmj.baselibrary.data.result.GetMallWechatPayResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.network.api.ApiMallClient;
import cmj.baselibrary.util.AliPayUtil;
import cmj.baselibrary.util.WChatPayUtil;

import java.util.ArrayList;
import java.util.List;

public class GoldMakeSureOrderPresenter implements GoldMakeSureOrderContract.Presenter
{
    private GoldMakeSureOrderContract.View view;

    private List<GetAddressDetailsResult> addressList; //地址列表
    /**
     * Null until an order is created; once set, it takes precedence over orderId when paying.
     */
    private List<CreateGoldMallOrderResult> orderResults; //创建订单返回结果
    /**
     * Set only by the two-argument constructor; used for payment when no order has been created in
     * this presenter.
     */
    private String orderId;

    public GoldMakeSureOrderPresenter(GoldMakeSureOrderContract.View view)
    {
        this.view = view;
        this.view.setPresenter(this);
    }

    //传入已有的orderId
    public GoldMakeSureOrderPresenter(GoldMakeSureOrderContract.View view, String orderId)
    {
        this.view = view;
        this.orderId = orderId;
        this.view.setPresenter(this);
    }


    @Override
    public void bindPresenter()
    {
        ReqCommonTwo req = new ReqCommonTwo();
        req.setUserid(BaseApplication.getInstance().getUserId());
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getAddressList(req, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetAddressDetailsResult>()
        {
            @Override
            public void onProcessResult(ArrayList<GetAddressDetailsResult> result)
            {
                addressList = result;
                view.updateAddressView();
            }
        }));
    }

    @Override
    public void onDetach()
    {
        if (view != null)
        {
            view = null;
        }
    }

    //获取地址列表
    @Override
    public List<GetAddressDetailsResult> getAddressData()
    {
        return addressList;
    }

    //请求创建订单
    @Override
    public void requestCreateOrder(final ReqCreateGoldMallOrder req)
    {
        // Changes the caller's request in place, overwriting any user id it already had.
        req.setUserid(BaseApplication.getInstance().getUserId());

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).cresteGoldMallOrder(req, new SimpleArrayCallBack(view, new ProcessArrayCallBack<CreateGoldMallOrderResult>()
        {
            @Override
            public void onProcessResult(ArrayList<CreateGoldMallOrderResult> result)
            {
                orderResults = result;
                //需支付金额不为0 请求支付链接
                if (result.get(0).getPayprice()!=0d){
                    requestPayUrl(req.getPaycode());
                }else
                {
                    view.payOnlyGoldSuccess();
                }
            }
        }));
    }

    //请求支付链接 paycode 用于区分 支付宝支付还是微信支付
    @Override
    public void requestPayUrl(String paycode)
    {
        ReqOrederCommon req = new ReqOrederCommon();
        req.setUserid(BaseApplication.getInstance().getUserId());
        // For example, after creating an order this uses that order's id; with no order created it
        // falls back to the constructor id, which is null when the one-argument constructor was
        // used.
        req.setOrderid(orderResults != null ? orderResults.get(0).getOrderid() : orderId);

        if (paycode.equals("appalipay"))
        {
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGoldAlipayUrl(req, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetMallAlipayResult>()
            {
                @Override
                public void onProcessResult(ArrayList<GetMallAlipayResult> result)
                {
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

    //拿 生成订单返回的结果
    @Override
    public CreateGoldMallOrderResult getOrederResult()
    {
        // Returns the first created order, or null if no order has been created yet.
        return orderResults!=null?orderResults.get(0):null;
    }

}
