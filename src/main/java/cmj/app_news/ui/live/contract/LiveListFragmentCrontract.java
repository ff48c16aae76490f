/*
 * Pairs the live list screen with its presenter, which fetches paged live entries and reports the
 * loaded page number so the view can place them.
 */
package cmj.app_news.ui.live.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetLiveListResult;

import java.util.List;

/**
 * Module:     LiveListFragmentCrontract
 */

public class LiveListFragmentCrontract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateLiveListView(int currPage);
    }

    public interface Presenter extends BasePresenter {
        List<GetLiveListResult> getLiveListData();

        void requestData(int currPage);
    }
}
