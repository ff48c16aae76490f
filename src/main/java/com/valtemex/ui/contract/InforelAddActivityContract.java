/*
 * Defines the presenter and view pair for the add-entry screen. The presenter loads city areas,
 * classes, sub-classes by class id and fields by sub-class id, and the view has a matching update
 * method for each of these lists. requestData takes no arguments, and the view exposes the form as
 * a ReqInforelAdd through getInfroelAdd.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqInforelAdd;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;

import java.util.List;

public class InforelAddActivityContract {

    public interface Presenter extends BasePresenter {

        void requestData();

        void getCityAreaListData();

        void getClassListData();

        /**
         * Takes the class id the user picked, so sub-classes can be loaded for that class.
         */
        void getClasScidData(int classid);

        void getFieldListData(int scId);
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateInforelAddView(BaseArrayResult baseArrayResult);

        void updateInforelAreaListView(List<GetInforelCityAreaResult> list);

        void updateInforelClassListView(List<GetInforelClassListResult> list);

        void updateInforelClassScidView(List<GetInforelClassListResult> list);

        void updateInforelFieldListView(BaseArrayResult baseArrayResult);

        ReqInforelAdd getInfroelAdd();

    }

}
