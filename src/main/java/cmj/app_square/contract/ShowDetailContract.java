/*
 * Declares the contract for a single show's detail screen, covering the show itself, support,
 * sharing and a comment list. The presenter holds the show and the comments behind
 * getShowDetailsData and getCommentListData. Each fetch or action ends in one of the view's update
 * callbacks. A successful comment is reported through addCommentSuccess with a String.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetShowListResult;

import java.util.List;

public class ShowDetailContract {
    public interface View extends BaseView<Presenter>, ContractImpl,LoadImpl{
        void updateShowDetailsView();
        void updateShowSupportView();
        void updateShowShareView();
        void updateCommentList();
        void addCommentSuccess(String result);
    }
    public interface Presenter extends BasePresenter{
        GetShowListResult getShowDetailsData();
        void goSupport();
        /**
         * The int type selects how comments are loaded, and the implementation interprets it; the
         * loaded rows are then read through getCommentListData after updateCommentList.
         */
        void getCommentListDataFromNet(int type);
        List<GetCommentListResult> getCommentListData();
        void addSupport(ReqComment comment);
        void addComment(ReqAddComment comment);
        void reportComment(ReqCommentReport comment);
    }
}
