/*
 * Pairs a View and a Presenter for a paged list of distribution orders. A single update callback
 * follows loading, and getDistributionOrderList exposes the rows.
 */
package cmj.app_mall.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetDistributionOrderListResult;

import java.util.List;

public class DistributionOrderContract {
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateView();

    }

    public interface Presenter extends BasePresenter {
        /**
         * The order type is a String, and page comes before pageSize.
         */
        void requestDistributionOrders(int page, int pageSize, String type);

        List<GetDistributionOrderListResult> getDistributionOrderList();
    }
}
