/*
 * Fetches the user's push notification history twenty entries per page and keeps the latest page
 * for the view. The request object is built once with the user id and page size, and after that
 * only its page index changes. Each response replaces the stored list and calls updateView, after
 * which the view reads the list through getPushHistoryData.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.PushHistoryContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetPushListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class PushHistoryPresenter implements PushHistoryContract.Presenter{

    private PushHistoryContract.View view;

    /**
     * Created on the first request and reused, so the user id is read only once.
     */
    private ReqCommonOne pageRequest;

    private List<GetPushListResult> pushHistoryList;

    public PushHistoryPresenter(PushHistoryContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // Binding loads the first page straight away.
        requestPushHistoryData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetPushListResult> getPushHistoryData() {
        return pushHistoryList;
    }

    @Override
    public void requestPushHistoryData(int pageIndex) {
        if (pageRequest == null) {
            pageRequest = new ReqCommonOne();
            pageRequest.setUserid(BaseApplication.getInstance().getUserId());
            pageRequest.setPagesize(20);
        }
        pageRequest.setPageindex(pageIndex);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getPushList(pageRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetPushListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetPushListResult> result) {
                // Replaces the list instead of appending, so it holds only the most recently
                // returned page.
                pushHistoryList = result;
                view.updateView();
            }
        }, true));
    }
}
