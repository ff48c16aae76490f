/*
 * Pairs a View and a Presenter for the screen that offers to make the user a distributor. The
 * result of requestBecameDistribution reaches the View as a boolean, and getAgreementData holds
 * the QA entries.
 */
package cmj.app_mall.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetDistributionQAResult;

import java.util.List;

public class DistributionContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * Unlike most update callbacks in these contracts, this one carries its result as an
         * argument rather than leaving the View to query the Presenter.
         */
        void updateDistributionPage(boolean isDistribution);

        void updateDistributionAgreement();
    }

    public interface Presenter extends BasePresenter {
        void requestBecameDistribution();

        List<GetDistributionQAResult> getAgreementData();
    }
}
