/*
 * Loads the logged-in user's institution list and keeps a time value that comes back with it.
 * requestData does nothing unless the user is logged in. When they are, it sends the user id with
 * topnum 1, and on success it replaces activeList and tells the view to update. The bean's gift
 * value is kept as lastTime and returned by getLastTime. bindPresenter is empty, so the view has
 * to call requestData itself.
 */
package cmj.app_government.mvp.presenter;

import android.text.TextUtils;

import cmj.app_government.mvp.contract.InstitutionListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernGetUserInsList;
import cmj.baselibrary.data.result.GetGovernInsUserListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户机构列表
 */
public class InstitutionListPresenter implements InstitutionListContract.Presenter {
    private InstitutionListContract.View view;
    private List<GetGovernInsUserListResult> activeList;
    private ReqGovernGetUserInsList request;
    /**
     * Null until a response carries a non-empty gift together with at least one data item. Later
     * responses that fail this test keep the earlier value.
     */
    private String lastTime;

    public InstitutionListPresenter(InstitutionListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        activeList = new ArrayList<>();
    }


    @Override
    public void requestData() {
        if (request == null) {
            request = new ReqGovernGetUserInsList();
        }
        // When the user is not logged in, no request is sent and no view callback fires, so the
        // view keeps whatever it showed before.
        if (BaseApplication.getInstance().isLogin()) {
            request.setUserid(BaseApplication.getInstance().getUserId() != null ? BaseApplication.getInstance().getUserId() : "0");
            // The request object is reused, and its user id and topnum are rewritten on every
            // logged-in call.
            request.setTopnum(1);
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernUserIndList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsUserListResult>() {
                @Override
                public void onProcessResult(ArrayList<GetGovernInsUserListResult> data) {
                    activeList = data;
                    view.updateActiveList();
                }

                @Override
                public void onProcessResultBean(BaseArrayResult bean) {
                    super.onProcessResultBean(bean);
                    // Both conditions must hold. For example, a gift value with an empty data list
                    // leaves lastTime unchanged.
                    if (!TextUtils.isEmpty(bean.gift) && bean.data != null && bean.data.size() > 0) {
                        lastTime = bean.gift;
                    }
                    // The failure check runs after the lastTime update and is independent of it.
                    if (!bean.isSuccessRequest()) {
                        view.getEmptyData();
                    }
                }
            }));
        }

    }

    @Override
    public List<GetGovernInsUserListResult> getActiveListData() {
        return activeList;
    }


    @Override
    public String getLastTime() {
        return lastTime;
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void bindPresenter() {

    }
}
