/*
 * Defines the presenter and view pair for the details screen. After requestData(id), neither view
 * callback is given the data. updatInforelDetailsView takes nothing and updateInforelListView
 * takes only a count, so the view reads both lists back from the presenter's getters.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.data.result.GetInforelListResult;

import java.util.List;

public class InforelDetailsActivityContract {

    public interface Presenter extends BasePresenter {
            void requestData(int id);

            List<GetInforelListResult> getInforelListData();

            List<GetInforelDetailsResult> getInforelDetailsData();
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updatInforelDetailsView();

        void updateInforelListView(int nums);
    }

}
