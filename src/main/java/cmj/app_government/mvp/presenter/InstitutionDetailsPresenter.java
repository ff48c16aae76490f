/*
 * Loads one institution's details for the current user and lets the user place an order with an
 * institution. requestData, started by bindPresenter, sends the agency id and user id. On success
 * the result list replaces activeList and the view updates; on failure the view shows its empty
 * state. postOrderData sends a separate order request and then asks the view to refresh its list.
 * Both requests send user id "0" when the application has none.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.InstitutionDetailsContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernInsDetail;
import cmj.baselibrary.data.request.ReqGovernOrderIns;
import cmj.baselibrary.data.result.GetGovernInsDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class InstitutionDetailsPresenter implements InstitutionDetailsContract.Presenter {
    private InstitutionDetailsContract.View view;
    private ReqGovernInsDetail request;
    private ReqGovernOrderIns orderRequest;
    /**
     * Empty until the detail response arrives. The detail comes back as a list, and the view reads
     * it through getActiveListData.
     */
    private List<GetGovernInsDetailResult> activeList;

    private int agencyId;

    public InstitutionDetailsPresenter(InstitutionDetailsContract.View view, int agencyId) {
        this.view = view;
        this.agencyId = agencyId;
        activeList = new ArrayList<>();
        this.view.setPresenter(this);


    }


    @Override
    public void requestData() {
        // The request is reused, with ayid and userid set again on every call.
        if (request == null) {
            request = new ReqGovernInsDetail();
        }
        request.setAyid(agencyId);
        // A null user id is sent as "0", so the request still goes out when the application has no
        // user id.
        request.setUserid(BaseApplication.getInstance().getUserId() != null ? BaseApplication.getInstance().getUserId() : "0");
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInsDetail(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsDetailResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsDetailResult> data) {
                activeList = (data);
                view.updateActiveList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                super.onProcessResultBean(bean);
                if (!bean.isSuccessRequest()) {
                    view.getEmptyData();
                }
            }
        }));

    }

    @Override
    public List<GetGovernInsDetailResult> getActiveListData() {
        return activeList;
    }


    @Override
    public void postOrderData(int agencyId) {
        if (orderRequest == null) {
            orderRequest = new ReqGovernOrderIns();
        }
        orderRequest.setUserid(BaseApplication.getInstance().getUserId() != null ? BaseApplication.getInstance().getUserId() : "0");
        orderRequest.setAgid(agencyId);
        // The response data is never read. Its callback only asks the view to refresh.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).postGovernInsOrder(orderRequest, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {
                view.refreshRecycler();
            }


        }));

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
