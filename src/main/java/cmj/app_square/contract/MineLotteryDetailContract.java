/*
 * Declares the view and presenter pair for the user's own lottery detail: requestData takes a
 * String id, and the result reaches the view through updateUi and stays readable from the
 * presenter.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetMineLotteryDetailResult;

public class MineLotteryDetailContract {
    public interface View extends BaseView<Presenter>, ContractImpl,LoadImpl {
        void updateUi(GetMineLotteryDetailResult result);
    }
    public interface Presenter extends BasePresenter {
        void requestData(String id);
        GetMineLotteryDetailResult getMineLotteryDetailResult();
    }

}
