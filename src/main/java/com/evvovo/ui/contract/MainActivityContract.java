/*
 * Contract between the main screen and its presenter: the presenter holds the ad list and version
 * info, and the view shows the matching dialogs.
 */
package com.evvovo.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetVersionMessage;

import java.util.List;

public class MainActivityContract {
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * Expected to read getVersionMessage from the presenter.
         */
        void showVersionDialog();

        /**
         * Expected to read getAdData from the presenter.
         */
        void showAdDialog();
    }

    public interface Presenter extends BasePresenter {
        List<GetAdListResult> getAdData();

        GetVersionMessage getVersionMessage();
    }
}
