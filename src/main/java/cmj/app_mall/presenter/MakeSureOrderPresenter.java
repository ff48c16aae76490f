/*
 * Drives an order confirmation screen. bindPresenter loads the current user's address list for the
 * view. requestCreateOrder creates an order, and once the server returns it, chains straight into
 * requestPayUrl with the pay code from the same request. requestPayUrl fetches either Alipay or
 * WeChat pay parameters and hands the first result to the matching pay utility, with the view's
 * context and listener. The order id comes from the created order when one exists, otherwise from
 * the id given to the two-argument constructor, so an existing order can be paid without creating
 * a new one.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.MakeSureOrderContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonTwo;
import cmj.baselibrary.data.request.ReqCreateMallOrder;
import cmj.baselibrary.data.request.ReqOrederCommon;
import cmj.baselibrary.data.result.CreateMallOrderResult;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetMallAlipayResult;
import cmj.baselibrary.data.result.GetMallWechatPayResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;
import cmj.baselibrary.util.AliPayUtil;
import cmj.baselibrary.util.WChatPayUtil;

import java.util.ArrayList;
import java.util.List;

public class MakeSureOrderPresenter implements MakeSureOrderContract.Presenter {
    private MakeSureOrderContract.View mView;
    private List<GetAddressDetailsResult> mData;
    private List<CreateMallOrderResult> mOrderData;
    private String orderid;

    public MakeSureOrderPresenter(MakeSureOrderContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    /**
     * Used to pay for an order that already exists; the stored id is the fallback order id in
     * requestPayUrl.
     */
    public MakeSureOrderPresenter(MakeSureOrderContract.View view, String odid) {
        mView = view;
        orderid = odid;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ReqCommonTwo req = new ReqCommonTwo();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .getAddressList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetAddressDetailsResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetAddressDetailsResult> list) {
                        mData = list;
                        // The view is expected to read the list through getAddressData after this
                        // call.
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
    public void requestCreateOrder(ReqCreateMallOrder req) {
        // The user id is written onto the caller's request object, replacing whatever value it
        // held.
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .createOrder(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<CreateMallOrderResult>() {
                    @Override
                    public void onProcessResult(ArrayList<CreateMallOrderResult> list) {
                        mOrderData = list;
                        // Payment only starts after creation has succeeded, and uses the pay code
                        // the caller put in the creation request.
                        requestPayUrl(req.getPaycode());
                    }
                }));
    }

    @Override
    public void requestPayUrl(String code) {
        ReqOrederCommon ord = new ReqOrederCommon();
        ord.setUserid(BaseApplication.getInstance().getUserId_2());
        // A created order's id wins over the constructor's id. With the one-argument constructor
        // and no order created yet, the id sent is null.
        ord.setOrderid(mOrderData != null ? mOrderData.get(0).getOrderid() : orderid);
        // Only the exact code "appalipay" selects Alipay; any other code, including an empty one,
        // goes to WeChat pay. A null code throws NullPointerException here.
        if (code.equals("appalipay")) {
            ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                    .getAlipayUrl(ord, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMallAlipayResult>() {
                        @Override
                        public void onProcessResult(ArrayList<GetMallAlipayResult> list) {
                            AliPayUtil pay = new AliPayUtil();
                            // Only the first element of the returned list is used to start the
                            // payment.
                            pay.goPay(mView.getContext(), list.get(0), mView.getListener());
                        }
                    }));
        } else {
            ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                    .getWechatPayUrl(ord, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMallWechatPayResult>() {
                        @Override
                        public void onProcessResult(ArrayList<GetMallWechatPayResult> list) {
                            WChatPayUtil.goPay(mView.getContext(), list.get(0), mView.getListener());
                        }
                    }));
        }
    }

    @Override
    public CreateMallOrderResult getOrederResult() {
        // Returns null until an order creation has succeeded; after that, the first created order.
        return mOrderData != null ? mOrderData.get(0) : null;
    }
}
