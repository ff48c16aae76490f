/*
 * Loads pages of the current user's gold orders and sends cancel and delete requests for them,
 * reporting each outcome to the list view. bindPresenter starts with page 1. requestData fills one
 * reused request with a page size of 20, the given index and the user id read from the
 * application. Each response replaces mData rather than appending to it, and the view is handed
 * the page index that arrived. Before the first response, getActiveListData returns the empty list
 * from the constructor. cancelOrder and delOrder build fresh requests and only notify the view,
 * leaving mData unchanged.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.MineGoldOrderListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCancelGoldOrder;
import cmj.baselibrary.data.request.ReqDeleteGoldOrder;
import cmj.baselibrary.data.request.ReqGetGoldOrderList;
import cmj.baselibrary.data.result.GetGoldOrderListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class MineGoldOrderListPresenter implements MineGoldOrderListContract.Presenter {


    private ReqGetGoldOrderList req;
    private MineGoldOrderListContract.View mView;
    private List<GetGoldOrderListResult> mData;


    public MineGoldOrderListPresenter(MineGoldOrderListContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
        mData = new ArrayList<>();
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void requestData(final int index) {
        if (req == null) {
            req = new ReqGetGoldOrderList();
        }
        req.setPagesize(20);
        req.setPageindex(index);
        // The user id is read again on every call, so the next page request uses whoever is logged
        // in at that moment.
        req.setUserid(BaseApplication.getInstance().getUserId_2());

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getMineGoldOrderList(req, new SimpleArrayCallBack<GetGoldOrderListResult>(mView, new ProcessArrayCallBack<GetGoldOrderListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGoldOrderListResult> data) {
                mData = data;
                mView.updateActiveList(index);
            }
        }));
    }

    @Override
    public List<GetGoldOrderListResult> getActiveListData() {
        return mData;
    }

    @Override
    public void onDetach() {
        if (mView != null) mView = null;
    }

    @Override
    public void cancelOrder(String userId, String orderId) {
        ReqCancelGoldOrder cancelReq = new ReqCancelGoldOrder();
        cancelReq.setUserid(userId);
        cancelReq.setOrderid(orderId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).cancelMineGoldOrder(cancelReq, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {
                mView.cancelItem();
            }
        }));


    }

    @Override
    public void delOrder(String orderId) {
        ReqDeleteGoldOrder delReq = new ReqDeleteGoldOrder();
        delReq.setOrderid(orderId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).deleteMineGoldOrder(delReq, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {
                mView.delItem();
            }
        }));
    }
}
