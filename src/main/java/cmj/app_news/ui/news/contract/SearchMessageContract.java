/*
 * Search page contract: the presenter keeps the search history and hot words and can remove a
 * history entry by position. The view refreshes both lists and supplies a Context through
 * getContexts.
 */
package cmj.app_news.ui.news.contract;

import android.content.Context;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetSearchHotWordResult;

import java.util.List;

public class SearchMessageContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateSearchHistoryList();

        void updateSearchHotWordView();

        Context getContexts();

    }

    public interface Presenter extends BasePresenter {

        List<String> getSearchHistoryData();

        List<GetSearchHotWordResult> getSearchHotWordData();

        void removeHistory(int positon);

    }

}
