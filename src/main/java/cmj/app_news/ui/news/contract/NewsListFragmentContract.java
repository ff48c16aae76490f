/*
 * Contract for one news column's list. Paged requests feed banner, ad, news and notice data, and
 * the view redraws each of these through a separate update method. The presenter also reports
 * whether the column is virtual or a cloud column.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;

import java.util.List;

public class NewsListFragmentContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateAdListView();

        void updateNewsListView(int pageIndex);

        void updateBannerListView();

        void updatePublicNoticeView();

    }

    public interface Presenter extends BasePresenter {
        boolean isVirtualColumns();

        boolean isCloudColumns();

        void requestData(int pageIndex);

        List<GetNewsListResult> getBannerListData();

        List<GetNewsAdListResult> getAdListData();

        List<GetNewsListResult> getNewsListData();

        List<GetNewsListResult> getNoticeData();

    }

}
