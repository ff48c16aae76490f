/*
 * Presenter for a paged list of institutions and for the order request made on one of them. It
 * sends requests through the shared ApiClient, keeps the latest page in activeList, and tells the
 * view to redraw, which then reads the page back through getActiveListData. Both requests use the
 * logged-in user id, or "0" when there is none.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.AllInsListConstract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernInsList;
import cmj.baselibrary.data.request.ReqGovernOrderIns;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class AllInsListPresenter implements AllInsListConstract.Presenter {
    private AllInsListConstract.View view;
    private ReqGovernInsList listRequest;
    private List<GetGovernInsResult> activeList;
    private ReqGovernOrderIns orderRequest;

    public AllInsListPresenter(AllInsListConstract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        this.activeList = new ArrayList<>();
    }

    /**
     * The same request object is reused, so every call overwrites the previous call's user, cid
     * and page before it is sent.
     */
    @Override
    public void requestData(final int pageIndex, final int cid) {
        if (listRequest == null) {
            listRequest = new ReqGovernInsList();
        }
        // getUserId is called twice, and "0" is sent only when it returns null.
        listRequest.setUserid(BaseApplication.getInstance().getUserId() != null ? BaseApplication.getInstance().getUserId(): "0");
        listRequest.setCid(cid);
        listRequest.setPageindex(pageIndex);
        // The page size is fixed at 20, so with pageIndex 3 the server is asked for items 41 to
        // 60.
        listRequest.setPagesize(20);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernAllIndList(listRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsResult> result) {
                // The list is replaced, not appended, so the view holds only the latest page
                // returned.
                activeList = result;
                view.updateActiveList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult resultBaseArrayResult) {
                super.onProcessResultBean(resultBaseArrayResult);
                // Only a failed first page switches the view to its empty state, while a failed
                // later page leaves what is already shown.
                if (pageIndex == 1 && !resultBaseArrayResult.isSuccessRequest()) {
                    view.getEmptyData();
                }
            }

        }));
    }

    @Override
    public List<GetGovernInsResult> getActiveListData() {
        return activeList;
    }

    /**
     * Sends an order for the institution agid, then asks the view to refresh its list so the new
     * state appears.
     */
    @Override
    public void postOrderData(int agid) {
        if (orderRequest == null) {
            orderRequest = new ReqGovernOrderIns();
        }
        orderRequest.setUserid(BaseApplication.getInstance().getUserId() != null ? BaseApplication.getInstance().getUserId(): "0");
        orderRequest.setAgid(agid);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).postGovernInsOrder(orderRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {
                view.refreshRecycler();
            }
        }));
    }

    @Override
    public void bindPresenter() {

    }

    /**
     * After this the view field is null, and callbacks still in flight call methods on it.
     */
    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

}
