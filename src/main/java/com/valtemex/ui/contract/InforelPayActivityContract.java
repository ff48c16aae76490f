/*
 * Defines the presenter and view pair for paying for an entry, with one request method each for
 * Alipay and WeChat Pay. The view supplies both request objects, a PayResultListener and an
 * Android Context.
 */
package com.valtemex.ui.contract;

import android.content.Context;

import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqGetInforelAlipayurl;
import cmj.baselibrary.data.request.ReqGetInforelWeixinpayurl;

public class InforelPayActivityContract {

    public interface Presenter extends BasePresenter {

        void requestAlipayData(ReqGetInforelAlipayurl infoAlipay);

        void requestWeixinpayData(ReqGetInforelWeixinpayurl infoWeixin);

    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        ReqGetInforelAlipayurl getInforelAliPay();

        ReqGetInforelWeixinpayurl getInforelWeixinPay();

        /**
         * Lets the presenter hand payment outcomes back to the view.
         */
        PayResultListener getListener();

        Context getContext();
    }

}
