/*
 * Pairs a View and a Presenter for a collage order list filtered by an int state. The list is
 * loaded by requestData and read back through getData, and three order actions share one request
 * type.
 */
package cmj.app_mall.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqOrederCommon;
import cmj.baselibrary.data.result.GetMallOrderListResult;

import java.util.List;

public class CollageOrderListContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * Carries the same int state that requestData receives, so the View can mark which filter
         * is active.
         */
        void updateOrderState(int state);

        void updateCollageList();

        void  delOrderItem();
    }

    public interface Presenter extends BasePresenter {

        void requestData(int state);

        /**
         * Cancel, delete and confirm all take a ReqOrederCommon, so one request object serves each
         * action on a list entry.
         */
        void requestCancleOrder(ReqOrederCommon orederCommon);

        void requestDelOrder(ReqOrederCommon orederCommon);

        void requestSureOrder(ReqOrederCommon orederCommon);

        List<GetMallOrderListResult> getData();
    }


}
