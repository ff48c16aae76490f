/*
 * Links a payment-method screen to a presenter that fetches a payment URL for a given type string.
 * The View supplies the PayResultListener that receives payment outcomes and an Android Context,
 * and BaseView ties it to this Presenter.
 */
package cmj.app_mine.contract;

import android.content.Context;

import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

/**
 * <p>描述：选择支付方式页面的契约
 */
public class ChoicePayContract {
    public interface Presenter extends BasePresenter{

        /**
         * 刷新支付链接
         * @param type 支付类型
         */
        void requestPayUrl(String type);
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl{

        /**
         * 获取支付回掉对象
         * @return 支付回掉对象
         */
        PayResultListener getListener();

        /**
         * 获取上下文对象
         * @return 上下文对象
         */
        Context getContext();
    }
}
