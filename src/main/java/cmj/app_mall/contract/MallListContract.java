/*
 * Pairs a View and a Presenter for two independent paged lists, one of collages and one of
 * products. Each list has its own request, getter and update callback, so one list can be reloaded
 * without touching the other.
 */
package cmj.app_mall.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetMallCollageListResult;
import cmj.baselibrary.data.result.GetMallProductListResult;

import java.util.List;

public class MallListContract {
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateProductListView();

        void updateCollageListView();
    }

    public interface Presenter extends BasePresenter {
        /**
         * Pages are requested separately for each list, so the two page numbers can differ.
         */
        void requestCollageList(int pageNo);

        void requestProductList(int pageNo);


        List<GetMallCollageListResult> getCollageList();

        List<GetMallProductListResult> getProductList();
    }
}
