/*
 * Couples a home screen with its presenter, which keeps three separately requested lists: a paged
 * main list, a head list and a paged user order list. Each request method returns nothing, so the
 * View is told through the matching update or empty callback, or through gotoLogin, and then reads
 * the list from the matching getter.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.data.result.GetGovernInsResult;

import java.util.List;

public class HomeInfoListContract {
    public interface View extends BaseView<Presenter>,ContractImpl,LoadImpl{
        void updateActiveList();

        void refreshRecycler();

        void getEmptyData();

        void updateHeadList();

        void getHeadEmptyData();

        void gotoLogin();

        void updateUserOrderList();

    }

    public interface Presenter extends BasePresenter{
        void requestData(int page);

        void requestHeadData();

        List<GetGovernInsResult> getHeadListData();

        void postOrderData(int activityid);

        List<GetGovernInsInfoListResult> getUserOrderListData();

        void requestUserOrderData(int page);

        List<GetGovernInsInfoListResult> getActiveListData();
    }
}
