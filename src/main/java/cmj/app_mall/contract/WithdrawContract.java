/*
 * Pairs a View and a Presenter for withdrawing distribution earnings. The Presenter can request an
 * SMS code for a mobile number, post a withdrawal and expose the user info and two String results.
 */
package cmj.app_mall.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqDistributionWithDraw;
import cmj.baselibrary.data.result.GetDistributionUserInfo;

public class WithdrawContract {
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateView();

        void finishActivity();
    }

    public interface Presenter extends BasePresenter {
        /**
         * A ReqDistributionWithDraw carries the request; finishActivity on the View takes no flag.
         */
        void postWithdraw(ReqDistributionWithDraw req);

        void requestSmsCode(String mobile);

        GetDistributionUserInfo getDistributionUserInfo();

        String getWithdrawData();

        String getMobileCode();
    }
}
