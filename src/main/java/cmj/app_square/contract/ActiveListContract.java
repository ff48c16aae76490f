/*
 * Declares the view and presenter pair for a paged active list: the presenter is asked for a page
 * through requestData, and the view's updateActiveList rereads the rows exposed by
 * getActiveListData.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetActiveResult;

import java.util.List;

public class ActiveListContract {
    public interface View extends BaseView<Presenter>, ContractImpl,LoadImpl{
        void updateActiveList();
    }
    public interface Presenter extends BasePresenter{
        void requestData(int page);
        List<GetActiveResult> getActiveListData();
    }
}
