/*
 * Declares the contract for a list of lottery wins, fetched by a phone String rather than by page
 * number and shown through updateWinLotteryList.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetWinLotteryListResult;

import java.util.List;

public class WinLotteryListContract {
    public interface View extends BaseView<Presenter>, ContractImpl,LoadImpl{
        void updateWinLotteryList();
    }
    public interface Presenter extends BasePresenter{
        void requestData(String phone);
        List<GetWinLotteryListResult> getActiveListData();
    }
}
