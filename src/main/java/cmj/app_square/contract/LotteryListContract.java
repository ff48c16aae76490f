/*
 * Declares the view and presenter pair for a paged lottery list, where the view's refresh callback
 * carries an int type and rows are read back through getActiveListData.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetLotteryListResult;

import java.util.List;

public class LotteryListContract {
    public interface View extends BaseView<Presenter>, ContractImpl,LoadImpl{
        void updateActiveList(int type);
    }
    public interface Presenter extends BasePresenter{
        void requestData(int page);
        List<GetLotteryListResult> getActiveListData();
    }
}
