/*
 * Declares the view and presenter pair for one lottery detail screen, keyed by a String id; the
 * view receives the loaded result in updateUi, and the presenter also keeps it for
 * getLotteryDetailResult.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetLotteryDetailResult;

public class LotteryDetailContract {

    public interface View extends BaseView<Presenter>, ContractImpl,LoadImpl {
        void updateUi(GetLotteryDetailResult getLotteryDetailResult);
    }
    public interface Presenter extends BasePresenter {
        void requestData(String id);
        GetLotteryDetailResult getLotteryDetailResult();
        /**
         * Returns display text built from an item position and a count; the exact wording is left
         * to the implementing presenter.
         */
        String writeJiangName(int position, int jiangCount);
    }
}
