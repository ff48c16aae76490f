/*
 * Presenter for the home screen, which combines a head list of hot institutions with a feed of
 * info items. bindPresenter fires both loads. The feed load fetches recommended items and, for a
 * logged-in user, chains into requestUserOrderData, which adds that user's subscribed items to the
 * same activeList. Both getActiveListData and getUserOrderListData therefore return that one list.
 * postOrderData sends an order for an institution, or routes a guest to login. Requests go through
 * the shared ApiClient, and most of them fall back to user id "0" when there is none.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.HomeInfoListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernInsInfoList;
import cmj.baselibrary.data.request.ReqGovernInsList;
import cmj.baselibrary.data.request.ReqGovernOrderIns;
import cmj.baselibrary.data.request.ReqGovernUserOrderInfoList;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class HomeInfoListPresenter implements HomeInfoListContract.Presenter {
    private HomeInfoListContract.View view;
    private ReqGovernInsInfoList infoListRequest;
    private ReqGovernUserOrderInfoList userOrderRequest;
    /**
     * Shared by the recommended feed and the user's subscribed feed, so each load changes what
     * both getters return.
     */
    private List<GetGovernInsInfoListResult> activeList;
    //热门位置数据
    private ReqGovernInsList headRequest;
    //热门位置list
    private List<GetGovernInsResult> headList;
    private ReqGovernOrderIns orderRequest;

    public HomeInfoListPresenter(HomeInfoListContract.View view) {
        this.view = view;
        activeList = new ArrayList<>();
        this.view.setPresenter(this);
    }

    /**
     * The request always asks for page 1 with 3 recommended items. pageIndex only decides whether
     * the first item is flagged.
     */
    @Override
    public void requestData(final int pageIndex) {
        if (infoListRequest == null) {
            infoListRequest = new ReqGovernInsInfoList();
        }
        infoListRequest.setIsrecommend(1);
        infoListRequest.setPagesize(3);
        infoListRequest.setPageindex(1);
        infoListRequest.setUserid(BaseApplication.getInstance().getUserId() != null ? BaseApplication.getInstance().getUserId(): "0");
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInsInfoList(infoListRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsInfoListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsInfoListResult> result) {
                if (pageIndex == 1 && result != null && result.size() > 0) {
                    // On page 1, the first recommended item is flagged both as first and as
                    // recommended, so the view can start that section with it.
                    result.get(0).setFirstItem(true);
                    result.get(0).setRecommendItem(true);
                }
                activeList = result;
                // A logged-in user's feed is not drawn yet: the subscribed items are loaded first
                // and appended, and the view is redrawn from that callback. Guests see the
                // recommended items right away.
                if (BaseApplication.getInstance().isLogin()) {
                    requestUserOrderData(1);
                } else {
                    view.updateActiveList();
                }

            }

            @Override
            public void onProcessResultBean(BaseArrayResult resultBaseArrayResult) {
                super.onProcessResultBean(resultBaseArrayResult);
                // Any failure of this load shows the empty state, whatever the page.
                if (!resultBaseArrayResult.isSuccessRequest()) {
                    view.getEmptyData();
                }
            }
        }));
    }

    @Override
    public List<GetGovernInsInfoListResult> getActiveListData() {
        return activeList;
    }

    @Override
    public void requestHeadData() {
        if (headRequest == null) {
            headRequest = new ReqGovernInsList();
        }
        // The head request asks only for hot institutions and sets no page fields.
        headRequest.setIshot(1);
        headRequest.setUserid(BaseApplication.getInstance().getUserId() != null ? BaseApplication.getInstance().getUserId(): "0");
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernAllIndList(headRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsResult> result) {
                headList = result;
                view.updateHeadList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult resultBaseArrayResult) {
                super.onProcessResultBean(resultBaseArrayResult);
                // A failure here has its own empty state, so the feed below is not affected.
                if (!resultBaseArrayResult.isSuccessRequest()) {
                    view.getHeadEmptyData();
                }
            }
        }));
    }

    @Override
    public List<GetGovernInsResult> getHeadListData() {

        return headList;
    }

    @Override
    public void postOrderData(int agid) {
        if (orderRequest == null) {
            orderRequest = new ReqGovernOrderIns();
        }
        // Guests are sent to login instead of placing an order. A logged-in user's id is used as
        // is, with no "0" fallback.
        if (BaseApplication.getInstance().isLogin()) {
            orderRequest.setUserid(BaseApplication.getInstance().getUserId());
            orderRequest.setAgid(agid);
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).postGovernInsOrder(orderRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
                @Override
                public void onProcessResult(ArrayList result) {
                // The list is refreshed only after the order call succeeds.
                view.refreshRecycler();
                }
            }));
        } else {
            view.gotoLogin();
        }

    }

    /**
     * Page 1 appends subscribed items after the recommended ones in activeList, while later pages
     * clear the list and then replace it with the new page. For example, 3 recommended and 5
     * subscribed items give 8 rows on page 1, and page 2 with 4 items gives just those 4.
     */
    @Override
    public void requestUserOrderData(final int pageIndex) {
        if (userOrderRequest == null) {
            userOrderRequest = new ReqGovernUserOrderInfoList();
        }
        userOrderRequest.setPageindex(pageIndex);
        userOrderRequest.setPagesize(20);
        userOrderRequest.setUserid(BaseApplication.getInstance().getUserId() != null ? BaseApplication.getInstance().getUserId(): "0");
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernUserSubInfoList(userOrderRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsInfoListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsInfoListResult> result) {
                if (pageIndex > 1) {
                    // For later pages the list is cleared before the result is checked, so an
                    // empty page 2 leaves the list empty.
                    activeList.clear();
                }
                if (result != null && result.size() > 0) {
                    if (pageIndex == 1) {
                        // The first subscribed item starts its own section, flagged as first but
                        // not as recommended.
                        result.get(0).setFirstItem(true);
                        result.get(0).setRecommendItem(false);
                        activeList.addAll(result);
                    } else {
                        activeList = result;
                    }
                }
                // The view is redrawn even when the page came back empty.
                view.updateUserOrderList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult resultBaseArrayResult) {
                super.onProcessResultBean(resultBaseArrayResult);
                if (!resultBaseArrayResult.isSuccessRequest()) {
                    // A failed request with state 0 on page 1 still draws the list if recommended
                    // items are already in it. Any other failure shows the empty state.
                    if (resultBaseArrayResult.state == 0 && pageIndex == 1 && activeList.size() > 0) {
                        view.updateUserOrderList();
                    } else {
                        view.getEmptyData();
                    }

                }
            }
        }));
    }

    /**
     * Returns the same list object as getActiveListData.
     */
    @Override
    public List<GetGovernInsInfoListResult> getUserOrderListData() {
        return activeList;
    }

    @Override
    public void bindPresenter() {
        // Both loads start together, and their callbacks update the view independently, in
        // whatever order they arrive.
        requestHeadData();
        requestData(1);
    }

    /**
     * Nulls the view, while callbacks from the chained requests may still reach it.
     */
    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
