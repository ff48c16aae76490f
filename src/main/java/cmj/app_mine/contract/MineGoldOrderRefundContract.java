/*
 * Declares the refund contract. The Presenter submits a refund from a reason, an operation type
 * string and an int refund type, and the View displays the result string through showResult.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

/**
 * <p>描述：退款的契约
 */
public class MineGoldOrderRefundContract {
    public interface Presenter extends BasePresenter{

        /**
         * 退款的请求
         */
        void refundOrder(String reason, String operateType, int refundType);
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl{
        /**
         * 展示退款结果
         */
        void showResult(String result);
    }
}
