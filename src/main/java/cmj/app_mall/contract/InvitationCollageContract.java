/*
 * Pairs a View and a Presenter for a collage invitation page. A single invite detail object sits
 * beside a paged collage list, and each has its own update callback.
 */
package cmj.app_mall.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetCollageInviteResult;
import cmj.baselibrary.data.result.GetMallCollageListResult;

import java.util.List;

public class InvitationCollageContract {
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateView();

        void upDateListView();

    }

    public interface Presenter extends BasePresenter {

        /**
         * Only the goods list is paged; getDetailsData returns one object, and no request method
         * for it is declared here.
         */
        void requestGoodsData(int pageno);

        GetCollageInviteResult getDetailsData();

        List<GetMallCollageListResult> getGoodsData();

    }
}
