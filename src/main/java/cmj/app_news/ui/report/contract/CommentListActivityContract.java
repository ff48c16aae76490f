/*
 * Declares the Presenter and View pair for a paged comment list. The presenter requests comments
 * by page number, exposes the list through getCommentList, and sends comment reports and new
 * comments. The view refreshes its comment adapter and is given the text of a comment that was
 * added successfully.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;

import java.util.List;

public class CommentListActivityContract {

    public interface Presenter extends BasePresenter {

        void requestCommentData(int page);

        List<GetCommentListResult> getCommentList();

        void reportComment(ReqCommentReport reqCommentReport);

        void addComment(ReqAddComment reqAddComment);
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateCommentAdapter();

        /**
         * 评论成功
         *
         * @param commentContent
         * @Title: addCommentSuccess
         */
        void addCommentSuccess(String commentContent);
    }

}
