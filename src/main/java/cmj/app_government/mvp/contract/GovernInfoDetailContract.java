/*
 * Couples a detail screen with its presenter, which exposes the loaded detail through
 * getNewsDetailsData and posts comments through addComment. Outcomes reach the View as
 * updateNewsDetailsView, getEmptyData or addCommentSuccess.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.result.GetGovernInfoDetailResult;

public class GovernInfoDetailContract {
    public interface View extends BaseView<Presenter>,ContractImpl,LoadImpl{

        void updateNewsDetailsView();

        void getEmptyData();

        void addCommentSuccess();
    }

    public interface Presenter extends BasePresenter{
        GetGovernInfoDetailResult getNewsDetailsData();
        void addComment(ReqGovernAddComent comment);

    }
}
