/*
 * Defines the presenter and view pair for a statistics screen. The presenter takes a single int,
 * and the view receives a list of GetInforelMyStaticResult to show.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetInforelMyStaticResult;

import java.util.List;

public class InforelMyStaticActivityContract {

    public interface Presenter extends BasePresenter {
            void requestData(int U);
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateInforelMyStaticView(List<GetInforelMyStaticResult> s);

    }
}
