/*
 * Loads the user's gold task log for today and derives summary totals from it. bindPresenter
 * stores the raw task list and notifies the view. getMakeGoldData recomputes the totals from that
 * list each time it is called. Before the first response it returns null.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.MakeGoldContract;
import cmj.app_mine.data.MakeGoldData;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class MakeGoldPresenter implements MakeGoldContract.Presenter {

    private MakeGoldContract.View mView;
    private List<GetMakeGoldLogResult> mData;
    /**
     * Holds the last computed summary; it is rebuilt only when mData is present.
     */
    private MakeGoldData makeGoldData;

    public MakeGoldPresenter(MakeGoldContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ReqCommonOne req = new ReqCommonOne();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getTodayGold(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMakeGoldLogResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMakeGoldLogResult> data) {
                mData = data;
                mView.updateMakeGoldView();
            }
        }));
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public List<GetMakeGoldLogResult> getMakeGoldLogData() {
        return mData;
    }

    @Override
    public MakeGoldData getMakeGoldData() {

        if (mData != null) {
            int uncompleteGoldCount = 0;//未圈存的金币
            int completeGoldCount = 0;//已圈存的金币
            int totalTaskCount = 0;//总任务
            int finishTaskCount = 0;//完成总任务
            // Example: tasks (money 5, limit 3, count 1) and (money 2, limit 4, count 4) give
            // unmade gold 5*2+2*0=10, made gold 5*1+2*4=13, total tasks 7 and finished tasks 5.
            for (GetMakeGoldLogResult item : mData) {
                uncompleteGoldCount += item.getMoney() * (item.getLimit() - item.getCount());
                completeGoldCount += item.getMoney() * item.getCount();
                totalTaskCount += item.getLimit();
                finishTaskCount += item.getCount();
            }
            // A new object is built on each call, so summaries returned earlier are not updated.
            makeGoldData = new MakeGoldData();
            makeGoldData.setDoTask(finishTaskCount);
            makeGoldData.setMakedGold(completeGoldCount);
            makeGoldData.setTotalTask(totalTaskCount);
            makeGoldData.setUnmakeGold(uncompleteGoldCount);
        }
        return makeGoldData;
    }
}
