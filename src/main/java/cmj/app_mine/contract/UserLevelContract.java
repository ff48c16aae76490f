/*
 * Joins a view with a presenter whose single requestData call feeds two results: a list of
 * agreement entries read through getListData and one member record from getUserData, each with its
 * own view callback, updateView and updateUserMessageView.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;

import java.util.List;

public class UserLevelContract
{
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl
    {
        void updateView();

        void updateUserMessageView();
    }

    public interface Presenter extends BasePresenter
    {
        void requestData();

        List<GetAgreementResult> getListData();

        GetMemberMessageResult getUserData();
    }
}
