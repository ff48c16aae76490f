/*
 * Loads pages of activity results for a view and keeps the latest page for it to read back. The
 * constructor registers the presenter with the view, and bindPresenter asks for page 1. Each
 * response replaces activeList and tells the view to refresh. The view then pulls the data through
 * getActiveListData, which returns null until the first response arrives. One request object is
 * reused across pages.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.ActiveListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetActiveResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class ActiveListPresenter implements ActiveListContract.Presenter {
    private ActiveListContract.View view;

    /**
     * Built once on the first call and then reused, so the user id and the page size of 10 are
     * fixed at that moment; later calls only change the page index.
     */
    private ReqCommonOne request;

    private List<GetActiveResult> activeList;

    public ActiveListPresenter(ActiveListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestData(final int index) {
        if (request == null) {
            request = new ReqCommonOne();
            request.setUserid(BaseApplication.getInstance().isLogin() ? BaseApplication.getInstance().getUserId() : "0");
            request.setPagesize(10);
        }
        request.setPageindex(index);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getActive(
                request,
                new SimpleArrayCallBack<GetActiveResult>(view, new ProcessArrayCallBack<GetActiveResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetActiveResult> dataList) {
                        activeList = dataList;
                        view.updateActiveList();
                    }
                })
        );
    }

    @Override
    public List<GetActiveResult> getActiveListData() {
        return activeList;
    }
}
