/*
 * Starts an Alipay or WeChat payment. Each method fetches payment data from the server using a
 * request the view builds, then passes the first record of the reply to the matching pay utility
 * with the view's context and listener. bindPresenter does nothing, so a payment begins only when
 * the view calls one of the request methods.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetInforelAlipayurl;
import cmj.baselibrary.data.request.ReqGetInforelWeixinpayurl;
import cmj.baselibrary.data.result.GetMallAlipayResult;
import cmj.baselibrary.data.result.GetMallWechatPayResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.AliPayUtil;
import cmj.baselibrary.util.WChatPayUtil;

import com.valtemex.ui.contract.InforelPayActivityContract;

import java.util.ArrayList;
import java.util.List;

public class InforelPayActivityPresenter implements InforelPayActivityContract.Presenter{

    private InforelPayActivityContract.View mView;
    /**
     * Last Alipay reply list, set before payment starts.
     */
    private List<GetMallAlipayResult> results;

    public InforelPayActivityPresenter(InforelPayActivityContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void requestAlipayData(ReqGetInforelAlipayurl itemPrice) {
        // The request sent is the one returned by the view's getInforelAliPay.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getAlipay(mView.getInforelAliPay(),new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMallAlipayResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMallAlipayResult> data) {
                results = data;
                // A new AliPayUtil is made for each payment, while the WeChat path calls a static
                // goPay.
                AliPayUtil aliPayUtil = new AliPayUtil();
                // Only the first record of the reply is used to start the payment.
                aliPayUtil.goPay(mView.getContext(),data.get(0),mView.getListener());
            }
        }, true));
    }

    @Override
    public void requestWeixinpayData(ReqGetInforelWeixinpayurl item) {
        // The request sent is the one returned by the view's getInforelWeixinPay.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getWeixinpay(mView.getInforelWeixinPay(),new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMallWechatPayResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMallWechatPayResult> data) {
                WChatPayUtil.goPay(mView.getContext(),data.get(0),mView.getListener());
            }
        }, true));
    }

}
