/*
 * News home contract: the presenter supplies the news column list and the home page bottom place
 * data. The view redraws each part through updateNewsColumn and updateBottomPlace.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.data.result.HomePageBottomPlaceResult;

import java.util.List;

public class NewsFragmentContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateNewsColumn();

        void updateBottomPlace();

    }

    public interface Presenter extends BasePresenter {

        List<GetNextcolumnListResult> getNewsColumnList();

        List<HomePageBottomPlaceResult> getHomePageBottomPlaceData();

    }

}
