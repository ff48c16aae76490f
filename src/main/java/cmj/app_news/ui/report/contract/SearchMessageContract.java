/*
 * Declares the Presenter and View pair for the search screen. The presenter exposes search history
 * strings and hot words and removes a history entry by list position. The view supplies a Context
 * through getContexts and refreshes the history list and hot-word area.
 */
package cmj.app_news.ui.report.contract;

import android.content.Context;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetReportSearchHotWordResult;

import java.util.List;

public class SearchMessageContract {

    public interface Presenter extends BasePresenter {

        List<String> getSearchHistoryData();

        List<GetReportSearchHotWordResult> getSearchHotWordData();

        void removeHistory(int position);
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        Context getContexts();

        void updateSearchHistoryList();

        void updateSearchHotWordView();
    }

}
