/*
 * Pairs a record list screen with its presenter. requestData(type) returns nothing, so the View is
 * told through updateActiveList or getEmptyData and reads the records from getActiveListData.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGovernPersonRecordResult;

import java.util.List;

public class PersonRecordListContract {
    public interface View extends BaseView<Presenter>,ContractImpl,LoadImpl{
        void updateActiveList();

        void getEmptyData();

    }

    public interface Presenter extends BasePresenter{
        void requestData(int type);

        List<GetGovernPersonRecordResult> getActiveListData();

    }
}
