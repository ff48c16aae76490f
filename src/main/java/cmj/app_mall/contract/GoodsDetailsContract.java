/*
 * Pairs a View and a Presenter for a goods details page with a top ad strip. The contract declares
 * no request methods, so the View only reads the details and the ads through the getters.
 */
package cmj.app_mall.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetMallGoodsDetailsResult;

import java.util.ArrayList;

public class GoodsDetailsContract {
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateDetailsView();

        void updateTopAdView();
    }

    public interface Presenter extends BasePresenter {

        GetMallGoodsDetailsResult getDetails();

        /**
         * Declared as a concrete ArrayList rather than a List, so any implementation must return
         * that type.
         */
        ArrayList<GetAdListResult> getAdData();
    }
}
