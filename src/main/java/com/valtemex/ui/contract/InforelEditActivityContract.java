/*
 * Defines the presenter and view pair for the edit screen. It has the same city, class, sub-class
 * and field loaders as the add screen. It also loads the existing entry by id, which the view then
 * reads through getInforelDetailsData after updatInforelDetailsView. The edited form is supplied
 * by the view through getInfroelEdit.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqInforelEdit;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelDetailsResult;

import java.util.List;

public class InforelEditActivityContract {

    public interface Presenter extends BasePresenter {

        void requestData(int id);

        /**
         * Takes no arguments; the data to send comes from the view's getInfroelEdit.
         */
        void editData();


        void getCityAreaListData();

        void getClassListData();

        void getClasScidData(int classid);

        void getFieldListData(int scId);

        List<GetInforelDetailsResult> getInforelDetailsData();

    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateInforelAddView(BaseArrayResult baseArrayResult);

        void updatInforelDetailsView();

        void updateInforelAreaListView(List<GetInforelCityAreaResult> list);

        void updateInforelClassListView(List<GetInforelClassListResult> list);

        void updateInforelClassScidView(List<GetInforelClassListResult> list);

        void updateInforelFieldListView(BaseArrayResult baseArrayResult);

        ReqInforelEdit getInfroelEdit();

    }

}
