/*
 * Pairs a View and a Presenter for a special product page made of a top ad strip, a center section
 * with a title and products, and a paged product list. Each section has its own request and update
 * callback.
 */
package cmj.app_mall.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetMallProductListResult;

import java.util.List;

public class SpecialProductListFragmentContract {


    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateTopAdView();

        void updateProductListView();

        void updateCenterTitle();

        void updateCenterProductListView();

    }

    public interface Presenter extends BasePresenter {
        void requestTopAd();

        void requestProductList(int pageno);

        /**
         * Takes no page, so the center products are fetched in one batch, separate from the paged
         * list.
         */
        void requestCenterProduct();

        String getCenterTitle();

        /**
         * Returns plain Strings, unlike the collage variant, which returns GetAdListResult
         * entries.
         */
        List<String> getTopAdView();

        List<GetMallProductListResult> getProductList();

        List<GetMallProductListResult> getCenterProduct();

    }
}
