/*
 * Fetches the full list of institution classes in one unpaged request and exposes it to a contract
 * view. bindPresenter triggers the request. On success the list field is replaced and the view is
 * told to update, and it then reads the data through getActiveListData. A failed request makes the
 * view show its empty state.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.InsClassConstract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetGovernInsClassResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class InsClassPresenter implements InsClassConstract.Presenter {
    private InsClassConstract.View view;
    /**
     * Starts as an empty list, so getActiveListData returns a non-null value before any response
     * arrives.
     */
    private List<GetGovernInsClassResult> activeList;

    public InsClassPresenter(InsClassConstract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        activeList = new ArrayList<>();
    }


    @Override
    public void requestData() {
        // The request argument is null, so this call carries no filter or paging values.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInsClass(null, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsClassResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsClassResult> data) {
                activeList = data;
                view.updateActiveList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                // The inherited handling runs first, then the empty-state check.
                super.onProcessResultBean(bean);
                if (!bean.isSuccessRequest()) {
                    view.getEmptyData();
                }
            }
        }));

    }

    @Override
    public List<GetGovernInsClassResult> getActiveListData() {
        return activeList;
    }

    @Override
    public void bindPresenter() {
        requestData();
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
