/*
 * Declares the view and presenter pair for the user's own paged lottery list; the view refreshes
 * through updateMineLotteryList with an int type and reads rows from getMineLotteryList.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetMineLotteryListResult;

import java.util.List;

public class MineLotteryListContract {
    public interface View extends BaseView<Presenter>, ContractImpl,LoadImpl{
        void updateMineLotteryList(int type);
    }
    public interface Presenter extends BasePresenter{
        void requestData(int page);
        List<GetMineLotteryListResult> getMineLotteryList();
    }
}
