/*
 * Contract between the agreement screen and its presenter: the presenter holds the loaded
 * agreement results and the view is told to redraw.
 */
package com.evvovo.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetAgreementResult;

import java.util.List;

public class AgreementActivityContract {
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * Called when the presenter's data changes; the view then reads getData.
         */
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        /**
         * The list the view renders.
         */
        List<GetAgreementResult> getData();
    }
}
