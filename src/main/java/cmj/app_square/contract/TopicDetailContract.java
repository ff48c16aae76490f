/*
 * Declares the contract for one topic's page. It holds a show feed plus the topic's own details.
 * The feed offers the same support, delete and report actions as the general show list.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GetShowTopicListResult;

import java.util.List;

public class TopicDetailContract {
    public interface View extends BaseView<Presenter>, ContractImpl,LoadImpl{
        void updateShowList();
        void removeShowItem(int position);
        void updateTopicView();
    }
    public interface Presenter extends BasePresenter{
        void getShowListDataFromNet(int type);
        List<GetShowListResult> getShowListData();
        /**
         * Returns a single topic record, unlike the show list contract, which exposes the whole
         * topic list; updateTopicView is the view's cue to reread it.
         */
        GetShowTopicListResult getTopicDetail();
        void addSupport(ReqShowDel del);
        void delShow(ReqShowDel del,int pos);
        void reportShow(ReqShowReport report);

    }
}
