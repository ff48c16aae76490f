/*
 * Couples a paged question comment screen with its presenter. Unlike InfoCommentListContract, this
 * View has no getEmptyData callback, so only updateCommentAdapter and addCommentSuccess report
 * back, and entries are read from getCommentList.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.result.GetGovernQuestionCommentListResult;

import java.util.List;

public class QuestionCommentListContract {
    public interface View extends BaseView<Presenter>,ContractImpl,LoadImpl{
        void updateCommentAdapter();

        void addCommentSuccess();

    }

    public interface Presenter extends BasePresenter{
        void requestCommentData(int page);

        List<GetGovernQuestionCommentListResult> getCommentList();

        void addComment(ReqGovernQuestionAddComment comment);


    }
}
