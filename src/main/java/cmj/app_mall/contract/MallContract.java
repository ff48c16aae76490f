/*
 * Pairs a View and a Presenter for the mall's distribution state. The state is exposed as a
 * boolean through getDistribution.
 */
package cmj.app_mall.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

public class MallContract {
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateDistributionSate();
    }

    public interface Presenter extends BasePresenter {

        boolean getDistribution();
    }
}
