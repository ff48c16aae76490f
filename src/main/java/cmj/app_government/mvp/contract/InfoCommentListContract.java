/*
 * Links a paged comment list screen to its presenter. requestCommentData takes a page number and
 * addComment posts a ReqGovernAddComent, and the View hears back through updateCommentAdapter,
 * getEmptyData or addCommentSuccess, reading entries from getCommentList.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.result.GetGovernCommentListResult;

import java.util.List;

public class InfoCommentListContract {
    public interface View extends BaseView<Presenter>,ContractImpl,LoadImpl{
        void updateCommentAdapter();

        void getEmptyData();

        void addCommentSuccess();

    }

    public interface Presenter extends BasePresenter{
        void requestCommentData(int page);

        List<GetGovernCommentListResult> getCommentList();

        void addComment(ReqGovernAddComent comment);

    }
}
