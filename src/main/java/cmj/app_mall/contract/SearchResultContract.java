/*
 * Pairs a View and a Presenter for search results. A single paged requestData fills two lists,
 * collages and products, and one callback redraws them both.
 */
package cmj.app_mall.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetMallCollageListResult;
import cmj.baselibrary.data.result.GetMallProductListResult;

import java.util.List;

public class SearchResultContract {
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateSearchResultList();
    }

    public interface Presenter extends BasePresenter {
        /**
         * One page number drives both result lists, so they advance together.
         */
        void requestData(int page);

        List<GetMallCollageListResult> getCollageData();

        List<GetMallProductListResult> getProductData();
    }
}
