/*
 * Defines the presenter and view pair for keyword search. Unlike the list screens, the view
 * receives both the total count and the page's entries directly in updateInforelSearch.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetInforelListResult;

import java.util.List;

public class InforelSearchActivityContract {

    public interface Presenter extends BasePresenter {

        void searchData(int pageindex, String keyword);

    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateInforelSearch(int nums, List<GetInforelListResult> list);

    }

}
