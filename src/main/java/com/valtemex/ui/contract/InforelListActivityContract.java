/*
 * Defines the presenter and view pair for the list home screen. requestData takes a page number,
 * and the view is given only a count or nothing at all. The view then pulls entries and class
 * lists back through the presenter's two getters.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelListResult;

import java.util.List;

/**
 * 信息播报首页合同类
 */
public class InforelListActivityContract {
    public interface Presenter extends BasePresenter {
        void requestData(int pageIndex);

         List<GetInforelListResult> getInforelListData();

         List<GetInforelClassListResult> getInforelClassListData();
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateInforelListView(int nums);

        void updateInforelClasslist();


    }
}
