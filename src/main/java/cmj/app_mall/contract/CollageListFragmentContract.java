/*
 * Pairs a View and a Presenter for a collage list filtered by class. Both update callbacks take no
 * arguments, so the View must read the class list and collage list from the Presenter's getters.
 */
package cmj.app_mall.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetMallClassListResult;
import cmj.baselibrary.data.result.GetMallCollageListResult;

import java.util.List;

public class CollageListFragmentContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateClassView();

        void updateCollageListView();
    }

    public interface Presenter extends BasePresenter {
        /**
         * The class id and the page number are both ints here, while the distribution contracts
         * pass the class id as a String.
         */
        void requestCollageList(int classId, int pageNo);

        List<GetMallCollageListResult> getCollageList();

        List<GetMallClassListResult> getSClassList();
    }
}
