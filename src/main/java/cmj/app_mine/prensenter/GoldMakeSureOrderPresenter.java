/*
 * Drives a gold-mall order confirmation screen. It loads the user's address list, creates an order
 * from a request the view builds, and then either reports a gold-only payment or fetches a payment
 * payload and hands it to the Alipay or WeChat Pay helper. The created order is kept in
 * mOrderData, and requestPayUrl takes its id from there. When no order has been created by this
 * presenter, requestPayUrl falls back to the id given to the second constructor, so an existing
 * order can be paid by calling requestPayUrl directly. The order and payment handlers read only
 * the first element of each returned list.
 */
package cmj.app_mine.prensenter;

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

public class GoldMakeSureOrderPresenter implements GoldMakeSureOrderContract.Presenter {
    /**
     * View that receives all updates; onDetach sets it to null.
     */
    private GoldMakeSureOrderContract.View mView;
    private List<GetAddressDetailsResult> mData;
    private List<CreateGoldMallOrderResult> mOrderData;
    /**
     * Order id supplied from outside, read by requestPayUrl only while mOrderData is still null.
     */
    private String orderid;

    /**
     * The presenter registers itself with the view during construction. With this constructor
     * orderid stays null, so the pay request's order id can come only from an order created
     * through requestCreateOrder.
     */
    public GoldMakeSureOrderPresenter(GoldMakeSureOrderContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    /**
     * Used when an order already exists: pay_OrderId lets requestPayUrl run without
     * requestCreateOrder being called first.
     */
    public GoldMakeSureOrderPresenter(GoldMakeSureOrderContract.View mView, String pay_OrderId) {
        this.mView = mView;
        this.orderid=pay_OrderId;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The address request is keyed only by the current user id. Its result replaces mData, and
        // the view then reads it back through getAddressData.
        ReqCommonTwo req = new ReqCommonTwo();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getAddressList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetAddressDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAddressDetailsResult> data) {
                mData = data;
                mView.updateAddressView();
            }
        }));
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public List<GetAddressDetailsResult> getAddressData() {
        return mData;
    }

    @Override
    public void requestCreateOrder(final ReqCreateGoldMallOrder req) {
        // The current user id is written into the caller's request object before it is sent,
        // replacing any user id the view set.
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).cresteGoldMallOrder(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<CreateGoldMallOrderResult>() {
            @Override
            public void onProcessResult(ArrayList<CreateGoldMallOrderResult> data) {
                // The response is stored before branching because requestPayUrl, called on the
                // next lines, reads the new order id from mOrderData.
                mOrderData = data;
                // Example: a payprice of 12 goes on to fetch a pay URL with the request's paycode.
                // A payprice of 0 calls payOnlyGoldSuccess, and no third-party payment is started.
                if (data.get(0).getPayprice() != 0) {//ps:金币支付金额为 0.圈存支付
                    requestPayUrl(req.getPaycode());
                } else {
                    mView.payOnlyGoldSuccess();
                }
            }
        }));
    }

    @Override
    public void requestPayUrl(String payCode) {

        ReqOrederCommon orderCommon = new ReqOrederCommon();
        orderCommon.setUserid(BaseApplication.getInstance().getUserId_2());
        // Prefers the order created in this presenter and falls back to the constructor's id.
        orderCommon.setOrderid(mOrderData!=null? mOrderData.get(0).getOrderid():orderid);

        // Only the exact string "appalipay" selects Alipay; any other pay code goes to WeChat Pay.
        // Because equals is called on payCode, payCode must not be null.
        if (payCode.equals("appalipay")) {
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGoldAlipayUrl(orderCommon, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMallAlipayResult>() {
                @Override
                public void onProcessResult(ArrayList<GetMallAlipayResult> data) {
                    // A new AliPayUtil is made for each payment, and the outcome goes to the
                    // view's listener.
                    AliPayUtil aliPayUtil = new AliPayUtil();
                    aliPayUtil.goPay(mView.getContext(), data.get(0), mView.getListener());
                }
            }));
        } else {
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGoldWechatPayUrl(orderCommon, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMallWechatPayResult>() {
                @Override
                public void onProcessResult(ArrayList<GetMallWechatPayResult> data) {
                    // The WeChat helper is called statically with the same context and listener as
                    // the Alipay path.
                    WChatPayUtil.goPay(mView.getContext(), data.get(0), mView.getListener());
                }
            }));
        }
    }

    @Override
    public CreateGoldMallOrderResult getOrederResult() {
        // Returns null until an order has been created here, so callers must check for it.
        if (mOrderData != null) {
            return mOrderData.get(0);
        }
        return null;
    }
}
