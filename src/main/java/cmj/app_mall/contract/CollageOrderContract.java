/*
 * Pairs a View and a Presenter for one collage order's details and logistics. The Presenter
 * exposes the order and logistics data through getters, and the View is told to redraw through two
 * argument-free callbacks.
 */
package cmj.app_mall.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetLogisticsListResult;
import cmj.baselibrary.data.result.GetMallOrderDetailsResult;

public class CollageOrderContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

       void updateOrderView();

        void updateLogisticsView();

    }

    public interface Presenter extends BasePresenter {

        /**
         * Neither request takes an order id, so the Presenter must already hold the order these
         * requests act on.
         */
        void requestLogistics();

        void requestCancleOrder();

        GetLogisticsListResult getLogisticsData();

        GetMallOrderDetailsResult getOrederData();
    }

}
