/*
 * Couples a view with a presenter that keeps two record lists, comments and supports, each loaded
 * by an int index, read back through its getter and pruned one record at a time; the view redraws
 * on updateView.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetUserCommentSupportResult;

import java.util.List;

public class UserCommentSupportContract
{
    public interface View extends BaseView<UserCommentSupportContract.Presenter> , ContractImpl, LoadImpl
    {
        void updateView();
    }

    public interface Presenter extends BasePresenter
    {
        List<GetUserCommentSupportResult> getCommentData();
        List<GetUserCommentSupportResult> getSupportData();
        /**
         * Both request methods return nothing, so loaded records reach the view only through the
         * two list getters.
         */
        void requestCommentData(int index);
        void requestSupportData(int index);
        void delCommentHistory(GetUserCommentSupportResult lsrec);
        void delSupportHistory(GetUserCommentSupportResult lsrec);
    }
}
