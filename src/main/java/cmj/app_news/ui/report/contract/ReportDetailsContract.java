/*
 * Declares the Presenter and View pair for one report's detail screen. The presenter exposes the
 * report details and posts new comments, and the view refreshes its content or reacts to a
 * successful comment.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetReportDetailsResult;

public class ReportDetailsContract {

    public interface Presenter extends BasePresenter {

        GetReportDetailsResult getReportDetailsData();

        void addComment(ReqAddComment reqAddComment);
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateView();

        void addCommentSuccess();
    }

}
