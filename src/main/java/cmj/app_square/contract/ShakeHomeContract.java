/*
 * Declares the contract for a shake-to-draw screen, with getLottery as the only presenter call and
 * one view method for each outcome the screen can show.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.PostShakeResult;

public class ShakeHomeContract {
    public interface View extends BaseView<Presenter>, ContractImpl,LoadImpl{
        void showNoChangeView();
        void showGetItView(PostShakeResult result);
        void showHaveGetItView();
        void showGetNullButHaveChangeView(int changeCount);
        void showGetNullButNoChangeView();
        void showEndShakeView(String info);
    }
    public interface Presenter extends BasePresenter{
        /**
         * Takes two String ids; the implementation picks which of the six view callbacks to invoke
         * from the outcome.
         */
        void getLottery(String changeId, String activeId);
    }
}
