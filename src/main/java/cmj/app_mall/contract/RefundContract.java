/*
 * Pairs a View and a Presenter for submitting a refund. requestData sends a ReqRefundOrder, and
 * the outcome returns to the View as a boolean.
 */
package cmj.app_mall.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqRefundOrder;

public class RefundContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {


        /**
         * The isCommit flag lets the View close differently depending on whether the refund went
         * through.
         */
        void finishActivity(boolean isCommit);

    }

    public interface Presenter extends BasePresenter {

        void requestData(ReqRefundOrder request);
    }

}
