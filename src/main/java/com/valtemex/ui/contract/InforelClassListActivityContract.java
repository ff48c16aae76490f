/*
 * Defines the presenter and view pair for a class's entry list, with area and class pickers.
 * updateInforelListView receives only a total count, so the view reads the entries back through
 * the presenter's getInforelListData. requestData combines paging with class, keyword, area and
 * city filters.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelListResult;

import java.util.List;

public class InforelClassListActivityContract {

    public interface Presenter extends BasePresenter {
        void requestData(int pageindex, int classid, String keyword, int area, String cityCode);

        void getClassInformation();

        /**
         * Takes an area id; the view's getInforelClassListData receives a list of classes.
         */
        void getClassList(int cityAreaId);

        List<GetInforelListResult> getInforelListData();
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateInforelListView(int totalCount);

        void getInforelInformationData(List<String> list);

        void getCityArea(List<GetInforelCityAreaResult> list);

        void getInforelClassData(List<GetInforelClassListResult> list);

        void getInforelClassListData(List<GetInforelClassListResult> list);

    }

}
