/*
 * Declares the Presenter and View pair for search results. The presenter requests results by page
 * number and exposes them as report list items, and the view refreshes the result list.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetReportListResult;

import java.util.List;

public class SearchResultContract {

    public interface Presenter extends BasePresenter {

        List<GetReportListResult> getData();

        void requestData(int page);
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateSearchResultList();
    }

}
