/*
 * Pairs a view and a presenter for an atlas details screen. The presenter holds the details,
 * collects or uncollects the item and posts comments. It reports back through updateView,
 * updateCollect and addCommentSuccess.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetAltasDetailsResult;

public class AltasDetailsActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void addCommentSuccess(String gift);

        void updateCollect(boolean collect);

        void updateView();

    }

    public interface Presenter extends BasePresenter {

        void requestCollect();

        void addComment(ReqAddComment request);

        GetAltasDetailsResult getAltasDetailsData();

    }

}
