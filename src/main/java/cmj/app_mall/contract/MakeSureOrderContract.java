/*
 * Pairs a View and a Presenter for confirming and paying a mall order. Here data also flows back
 * the other way: the View hands the Presenter an Android Context and a PayResultListener for the
 * payment step.
 */
package cmj.app_mall.contract;

import android.content.Context;

import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqCreateMallOrder;
import cmj.baselibrary.data.result.CreateMallOrderResult;
import cmj.baselibrary.data.result.GetAddressDetailsResult;

import java.util.List;

public class MakeSureOrderContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateAddressView();

        /**
         * Lets the Presenter obtain a Context from the View instead of holding one of its own.
         */
        Context getContext();

       PayResultListener getListener();
    }

    public interface Presenter extends BasePresenter {
        void requestCreateOrder(ReqCreateMallOrder order);

        /**
         * Takes only a path String; the created order itself is read back through getOrederResult.
         */
        void requestPayUrl(String path);

        CreateMallOrderResult getOrederResult();

        List<GetAddressDetailsResult> getAddressData();
    }

}
