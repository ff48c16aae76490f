/*
 * Pairs a View and a Presenter for a product list filtered by class. The class list and the
 * product list each have a getter, and each has an argument-free update callback.
 */
package cmj.app_mall.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetMallClassListResult;
import cmj.baselibrary.data.result.GetMallProductListResult;

import java.util.List;

public class ProductListFragmentContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateClassView();

        void updateProductListView();
    }

    public interface Presenter extends BasePresenter {
        /**
         * Both the class id and the page are ints; the results come back only through
         * getProductList.
         */
        void requestProductList(int classId, int pageNo);

        List<GetMallProductListResult> getProductList();

        List<GetMallClassListResult> getSClassList();
    }
}
