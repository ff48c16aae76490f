/*
 * Pairs a list screen with its presenter. requestData takes a class id and a page number and
 * returns nothing, so loaded items reach the View only through its callbacks and through
 * getActiveListData.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGovernInsResult;

import java.util.List;

public class AllInsListConstract {
    public interface View extends BaseView<Presenter>,ContractImpl,LoadImpl{
        void updateActiveList();

        void refreshRecycler();

        void getEmptyData();
    }

    public interface Presenter extends BasePresenter{
        void requestData(int classid,int page);

        List<GetGovernInsResult> getActiveListData();

        void postOrderData(int activityid);
    }
}
