/*
 * Pairs the host-speech list of a live with its presenter, which holds a pinned list and a paged
 * main list and tells the view which one changed.
 */
package cmj.app_news.ui.live.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;

import java.util.List;

/**
 * Module:     LiveDetailsFragmentContract
 */

public class LiveDetailsFragmentContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateView();

        void updateToppingView();
    }

    public interface Presenter extends BasePresenter {
        /**
         * Pages start at 1, and each response replaces the held list instead of adding to it.
         */
        void requestHostSpeak(int page);

        List<GetLiveHostSpeakResult> getHostData();

        List<GetLiveHostSpeakResult> getToppingData();
    }

}
