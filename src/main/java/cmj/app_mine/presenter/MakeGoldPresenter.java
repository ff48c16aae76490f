/*
 * Backs the earn-gold screen: bindPresenter loads the current user's gold task log, stores it, and
 * asks the view to refresh. The view then reads the raw list through getMakeGoldLogData and a
 * summary through getMakeGoldData, which derives the summary from that same stored list.
 * getMakeGoldData therefore gives a useful summary only after the log request has succeeded.
 */
package cmj.app_mine.presenter;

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

/**
 * @packages: cmj.app_mine.presenter
 * @description: 赚金币界面的Presenter
 */
public class MakeGoldPresenter implements MakeGoldContract.Presenter {

    private MakeGoldContract.View makeGoldView;
    /**
     * Stays null until the first successful response, and is replaced whole on each reload.
     */
    private List<GetMakeGoldLogResult> makeGoldLogList;
    /**
     * Holds the last computed summary, so it is still returned when the list has not loaded.
     */
    private MakeGoldData makeGoldData;

    public MakeGoldPresenter(MakeGoldContract.View makeGoldView) {
        this.makeGoldView = makeGoldView;
        this.makeGoldView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ReqCommonOne reqCommonOne = new ReqCommonOne();
        reqCommonOne.setUserid(BaseApplication.getInstance().getUserId());

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getTodayGold(reqCommonOne,
                new SimpleArrayCallBack<GetMakeGoldLogResult>(makeGoldView, new ProcessArrayCallBack<GetMakeGoldLogResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMakeGoldLogResult> result) {
                        makeGoldLogList = result;
                        makeGoldView.updateMakeGoldView();
                    }
                }));
    }

    @Override
    public void onDetach() {
        if (makeGoldView != null) {
            makeGoldView = null;
        }
    }

    @Override
    public List<GetMakeGoldLogResult> getMakeGoldLogData() {
        return makeGoldLogList;
    }

    @Override
    public MakeGoldData getMakeGoldData() {
        // With no loaded list, the previous summary is returned, which is null if none has been
        // computed yet; an empty list gives a summary of all zeros.
        if (makeGoldLogList != null) {
            int unmakeGold = 0;
            int makedGold = 0;
            int totalTask = 0;
            int dotask = 0;
            for (GetMakeGoldLogResult result : makeGoldLogList) {
                // For each task, money times the remaining count is still to be earned and money
                // times the count is already earned. Example: money 10, limit 3, count 1 adds 20
                // to unearned, 10 to earned, 3 to total tasks and 1 to done tasks.
                unmakeGold += result.getMoney() * (result.getLimit() - result.getCount());
                makedGold += result.getMoney() * result.getCount();
                totalTask += result.getLimit();
                dotask += result.getCount();
            }
            // A new summary object is built on every call, so callers never see a partly updated
            // one.
            makeGoldData = new MakeGoldData();
            makeGoldData.setDoTask(dotask);
            makeGoldData.setMakedGold(makedGold);
            makeGoldData.setTotalTask(totalTask);
            makeGoldData.setUnmakeGold(unmakeGold);
        }
        return makeGoldData;
    }
}
