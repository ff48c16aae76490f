/*
 * News details contract: the presenter holds the article, its ad list and its comment list. It
 * also handles liking the article, collecting, commenting and liking single comments. The view
 * redraws each part through its own update callback, and showAddGoldDialog receives a gold gain
 * string to display.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetNewsDetailsResult;

import java.util.List;

public class NewsDetailsActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateAdView();

        void updateNewsDetailsView();

        void updateHotCommentAdapter();

        void updateSupportView();

        void updateCollect(boolean collect);

        void addCommentSuccess(String gift);

        void showAddGoldDialog(String goldGain);

    }

    public interface Presenter extends BasePresenter {

        List<GetAdListResult> getAdList();

        GetNewsDetailsResult getNewsDetailsData();

        List<GetCommentListResult> getCommentList();

        /**
         * pageIndex selects which page of comments to load.
         */
        void requestCommentData(int pageIndex);

        void supportNews();

        void requestCollect();

        void addComment(ReqAddComment commentRequest);

        void addCommentSupport(ReqComment request);

    }

}
