/*
 * Video details contract, implemented by VideoDetailsPresenter. The presenter loads the video and
 * its paged comments, toggles collection, posts comments and likes them. It calls back updateView,
 * updateCommentAdapter, updateCollect or addCommentSuccess on the view.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetVideoDetailsResult;

import java.util.List;

public class VideoDetailsContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateView();

        void updateCommentAdapter();

        void updateCollect(boolean collect);

        void addCommentSuccess(String gift);

    }

    public interface Presenter extends BasePresenter {

        GetVideoDetailsResult getVideoDetails();

        List<GetCommentListResult> getCommentList();

        void requestCommentData(int pageIndex);

        void addComment(ReqAddComment request);

        void requestCollect();

        void addCommentSupport(ReqComment request);

    }

}
