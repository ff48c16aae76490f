/*
 * Pairs a View and a Presenter for a paged history screen; requestData returns nothing, so the
 * loaded GetDistributionHistory entries reach the View only through getData.
 */
package cmj.app_mall.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetDistributionHistory;

import java.util.List;

public class BalancePaymentContract {
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {


        void updateBalance();

    }

    public interface Presenter extends BasePresenter {
        /**
         * Page size comes first here, while requestDistributionGoods in the distribution contracts
         * takes the page first.
         */
        void requestData(int pagesize, int pageno);

        List<GetDistributionHistory> getData();
    }

}
