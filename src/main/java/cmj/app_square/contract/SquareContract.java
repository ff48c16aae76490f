/*
 * Declares the contract for the square home screen, which aggregates services, live content,
 * channels, recommended news and a show feed. The presenter exposes each block through its own
 * getter. The view has a matching update method per block, plus row removal for deleted shows.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetChannelResult;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetServiceListResult;
import cmj.baselibrary.data.result.GetShowListResult;

import java.util.ArrayList;
import java.util.List;

public class SquareContract {
    public interface View extends BaseView<Presenter>, ContractImpl,LoadImpl{
        void updateService();
        void updateLiveView();
        void updateChannel();
        void updateRecomment();
        void updateShowList();
        void removeShowItem(int position);
    }
    public interface Presenter extends BasePresenter{
        void getShowListDataFromNet(int type);
        ArrayList<GetServiceListResult> getServiceData();
        GetLiveListResult getLiveData();
        List<GetShowListResult> getShowListData();
        List<GetChannelResult> getChannelData();
        /**
         * Recommended news comes back as a list of lists, so each inner ArrayList is one group of
         * news items.
         */
        List<ArrayList<GetNewsListResult>> getRecommentData();
        void addSupport(ReqShowDel del);
        /**
         * As in the other feeds, the position travels with the request so removeShowItem can drop
         * the single row after deletion.
         */
        void delShow(ReqShowDel del ,int pos);
        void reportShow(ReqShowReport report);
    }
}
