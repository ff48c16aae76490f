/*
 * Declares the contract for a topic list, where the presenter exposes only a getter and the view
 * refreshes through updateTopicList.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetShowTopicListResult;

import java.util.List;

public class TopicListContract {
    public interface View extends BaseView<Presenter>, ContractImpl,LoadImpl{
        void updateTopicList();
    }
    public interface Presenter extends BasePresenter{

        List<GetShowTopicListResult> getTopicListData();
    }
}
