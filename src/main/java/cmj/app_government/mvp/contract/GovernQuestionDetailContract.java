/*
 * Couples a question detail screen with its presenter. The loaded detail is read through
 * getDetailData, and addQuestionComment sends a comment whose success reaches the View as
 * addCommentSuccess, while updateQuestionDetailsView and getEmptyData report the detail state.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.result.GetGovernQuestionResult;

public class GovernQuestionDetailContract {
    public interface View extends BaseView<Presenter>,ContractImpl,LoadImpl{

        void updateQuestionDetailsView();

        void getEmptyData();

        void addCommentSuccess();
    }

    public interface Presenter extends BasePresenter{
        GetGovernQuestionResult getDetailData();

        void addQuestionComment(ReqGovernQuestionAddComment comment);
    }
}
