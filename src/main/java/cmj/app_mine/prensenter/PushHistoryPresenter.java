/*
 * Loads the signed-in user's push list history one page at a time and hands it to the view. The
 * constructor registers this presenter with the view, and bindPresenter requests page 1. Each
 * later page goes through requestPushHistoryData, whose callback replaces the stored list and
 * tells the view to refresh. The view then reads the list back through getPushHistoryData, which
 * returns null until the first response arrives.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.PushHistoryContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetPushListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class PushHistoryPresenter implements PushHistoryContract.Presenter {
    private PushHistoryContract.View mView;
    /**
     * Built once on first use and reused for every page, so only the page index changes between
     * calls; the user id and the page size of 20 are fixed at that point.
     */
    private ReqCommonOne req;
    private List<GetPushListResult> mData;

    public PushHistoryPresenter(PushHistoryContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestPushHistoryData(1);
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public List<GetPushListResult> getPushHistoryData() {
        return mData;
    }

    @Override
    public void requestPushHistoryData(int pageIndex) {
        if (req == null) {
            req = new ReqCommonOne();
            req.setUserid(BaseApplication.getInstance().getUserId_2());
            req.setPagesize(20);
        }
        req.setPageindex(pageIndex);
        ApiClient.getApiClientInstance(BaseApplication.getInstance())
                .getPushList(req, new SimpleArrayCallBack<GetPushListResult>(mView,
                        new ProcessArrayCallBack<GetPushListResult>() {
                            @Override
                            public void onProcessResult(ArrayList<GetPushListResult> resultData) {
                                // The list is replaced rather than appended to, so mData only
                                // holds the most recent page received.
                                mData = resultData;
                                mView.updateView();
                            }
                        }, true));
    }
}
