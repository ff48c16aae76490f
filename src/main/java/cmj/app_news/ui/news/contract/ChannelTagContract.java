/*
 * Channel tag contract: the presenter holds the news column list, and the view is told through
 * updateChannelTagView when getNewsColumnList can be read.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetNextcolumnListResult;

import java.util.List;

public class ChannelTagContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateChannelTagView();

    }

    public interface Presenter extends BasePresenter {

        List<GetNextcolumnListResult> getNewsColumnList();

    }

}
