/*
 * Starts an Alipay or WeChat Pay payment. Each request method sends the server payment parameters
 * that it reads from the view. It then passes the first returned entry, along with the view's
 * context and listener, to the matching helper's goPay. bindPresenter does nothing, so nothing is
 * fetched until the view calls one of the two request methods.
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

/**
 * InforelPayPresenter
 */
public class InforelPayPresenter implements InforelPayActivityContract.Presenter {
    private InforelPayActivityContract.View view;
    private List<GetMallAlipayResult> alipayData;


    public InforelPayPresenter(InforelPayActivityContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestAlipayData(ReqGetInforelAlipayurl data) {
        // The request body is read from the view through getInforelAliPay, not from the data
        // parameter.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getAlipay(
                view.getInforelAliPay(),
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMallAlipayResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMallAlipayResult> alipayResults) {
                        // The whole reply is stored, but only the first entry is used to start the
                        // payment.
                        InforelPayPresenter.this.alipayData = alipayResults;
                        // A new AliPayUtil instance is created for each payment, whereas the
                        // WeChat helper is called statically.
                        new AliPayUtil().goPay(InforelPayPresenter.this.view.getContext(),
                                alipayResults.get(0),
                                InforelPayPresenter.this.view.getListener());
                    }
                }, true)
        );
    }

    @Override
    public void requestWeixinpayData(ReqGetInforelWeixinpayurl data) {
        // Follows the same flow as the Alipay path, with the request body taken from
        // getInforelWeixinPay.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getWeixinpay(
                view.getInforelWeixinPay(),
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMallWechatPayResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMallWechatPayResult> wechatPayResults) {
                        WChatPayUtil.goPay(InforelPayPresenter.this.view.getContext(),
                                wechatPayResults.get(0),
                                InforelPayPresenter.this.view.getListener());
                    }
                }, true)
        );
    }

}
