/*
 * Links a comment screen to its presenter, which loads paged comments and hot comments, posts new
 * comments, and likes, reports or deletes comments. The view is called back to refresh either
 * adapter, to confirm a new comment with its gift and content, or to remove one row by position.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;

import java.util.List;

public class CommentListActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateCommentAdapter();

        void updateHotCommentAdapter();

        void addCommentSuccess(String gift, String content);

        void removeCommentItem(int position);

    }

    public interface Presenter extends BasePresenter {

        List<GetCommentListResult> getCommentList();

        List<GetCommentListResult> getHotCommentList();

        void requestCommentData(int pageIndex);

        void requestHotCommentData();

        void addComment(ReqAddComment commentRequest);

        void addSupport(ReqComment request);

        void reportComment(ReqCommentReport request);

        /**
         * The position travels with the request so that the row to drop can be given to
         * removeCommentItem.
         */
        void delComment(ReqComment request, int position);

    }

}
