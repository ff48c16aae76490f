/*
 * Video list contract, implemented by VideoListPresenter: the view asks for a page, and
 * updateVideoListView receives that page index once getVideoListData holds the result.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetVideoListResult;

import java.util.List;

public class VideoListFragmentContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateVideoListView(int pageIndex);

    }

    public interface Presenter extends BasePresenter {

        void requestData(int pageIndex);

        List<GetVideoListResult> getVideoListData();

    }

}
