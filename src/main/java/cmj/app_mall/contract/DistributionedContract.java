/*
 * Pairs a View and a Presenter for a distributor's profile. The Presenter declares no request
 * method of its own, and the View reads the GetDistributionUserInfo through the single getter.
 */
package cmj.app_mall.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetDistributionUserInfo;

public class DistributionedContract {
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateDistribution();
    }

    public interface Presenter extends BasePresenter {
        GetDistributionUserInfo getDistributionedUserInfo();
    }
}
