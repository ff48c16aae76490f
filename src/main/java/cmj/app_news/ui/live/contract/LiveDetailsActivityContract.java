/*
 * Pairs the live details screen with its presenter, which loads details, posts flowers and
 * comments, and calls the view back with timer ticks, flower changes and live-state changes.
 */
package cmj.app_news.ui.live.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqAddLiveDiscuss;
import cmj.baselibrary.data.result.GetLiveDetailsResult;

/**
 * Module:     LiveDetailsActivityContract
 */

public class LiveDetailsActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateTimerView(long millisUntilFinished);

        /**
         * The presenter passes isAuto true with count 1 for the timed grant, and false with the
         * sent count for a manual send.
         */
        void updateFlowerView(boolean isAuto, int count);

        void updateView();

        void updateLiveState(int state);


    }

    public interface Presenter extends BasePresenter {

        GetLiveDetailsResult getLiveDetailsData();

        void requestAddFlowers();

        void sendFlower(int i);

        void requestAddDiscuss(ReqAddLiveDiscuss request);
    }
}
