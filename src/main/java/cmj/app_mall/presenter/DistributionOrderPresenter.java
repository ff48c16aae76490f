/*
 * Fetches the current user's distribution orders page by page, filtered by an arrival flag and an
 * optional search key. One request object lives for the life of the presenter. Each call rewrites
 * its arrival flag, search key and page, so no filter carries over. Results replace mData, and the
 * view is told to redraw.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.DistributionOrderContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqDistributionOrder;
import cmj.baselibrary.data.result.GetDistributionOrderListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

public class DistributionOrderPresenter implements DistributionOrderContract.Presenter {

    private DistributionOrderContract.View mView;
    private List<GetDistributionOrderListResult> mData;
    /**
     * Created once with the user id, then only its isarrival, searchkey and pageindex are changed
     * on each call.
     */
    private ReqDistributionOrder req;

    public DistributionOrderPresenter(DistributionOrderContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }


    @Override
    public void requestDistributionOrders(final int index, int isArrival, String searchKey) {
        if (req == null) {
            req = new ReqDistributionOrder();
            req.setUserid(BaseApplication.getInstance().getUserId_2());
        }
        req.setIsarrival(isArrival);
        // An empty or null key clears the stored key, so a search does not stick to later pages
        // unless the caller passes it again.
        if (searchKey != null && searchKey.length() > 0) {
            req.setSearchkey(searchKey);
        } else {
            req.setSearchkey(null);
        }
        req.setPageindex(index);
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getDistributionOrderList(req,
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetDistributionOrderListResult>() {
                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // Only a failed first page sets the list to null and redraws.
                        if (!result.isSuccessRequest() && index == 1) {
                            mData = null;
                            mView.updateView();
                        }
                    }

                    @Override
                    public void onProcessResult(ArrayList<GetDistributionOrderListResult> result) {
                        mData = result;
                        mView.updateView();
                    }
                }));
    }


    @Override
    public List<GetDistributionOrderListResult> getDistributionOrderList() {
        return mData;
    }

    @Override
    public void bindPresenter() {
        // Starts at page 1 with isArrival -1 and an empty key, which leaves the request's search
        // key null.
        requestDistributionOrders(1, -1, "");
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
