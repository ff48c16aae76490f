/*
 * Covers confirming a gold-mall order. The Presenter creates the order from a
 * ReqCreateGoldMallOrder, then exposes the resulting CreateGoldMallOrderResult and the shipping
 * address list, and fetches a payment URL by type. The View refreshes the address area and
 * supplies a PayResultListener and a Context, with a separate hook for gold-only payment.
 */
package cmj.app_mine.contract;

import android.content.Context;

import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqCreateGoldMallOrder;
import cmj.baselibrary.data.result.CreateGoldMallOrderResult;
import cmj.baselibrary.data.result.GetAddressDetailsResult;

import java.util.List;

/**
 * <p>描述：金币商城确认订单契约
 */
public class GoldMakeSureOrderContract {
    public interface Presenter extends BasePresenter {

        /**
         * 创建订单
         * @param reqCreateGoldMallOrder 创建订单的请求类
         */
        void requestCreateOrder(ReqCreateGoldMallOrder reqCreateGoldMallOrder);

        /**
         * 获取订单数据
         * @return 订单数据
         */
        CreateGoldMallOrderResult getOrederResult();

        /**
         * 获取收货地址数据
         * @return 收货地址数据
         */
        List<GetAddressDetailsResult> getAddressData();

        /**
         * Requests a payment URL for the given payment type string, with the same signature as the
         * method in ChoicePayContract.
         */
        void requestPayUrl(String type);
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * 更新金币商城选择地址的界面
         */
        void updateAddressView();

        /**
         * 获取支付回掉对象
         *
         * @return 支付回掉对象
         */
        PayResultListener getListener();

        /**
         * Takes no arguments, so any order details it needs have to come from the Presenter's
         * getOrederResult.
         */
        void payOnlyGoldSuccess();

        /**
         * 获取上下文对象
         * @return 上下文对象
         */
        Context getContext();
    }
}
