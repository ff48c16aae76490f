/*
 * Loads the current user's list of delivery addresses once the view binds, and keeps it for the
 * view to read. The request carries only the user id taken from the application instance. The
 * response replaces the stored list and the view is told to refresh, after which
 * getAddressListData returns that list.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.SelectAddressContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonTwo;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：选择收货地址 处理
 */

public class SelectAddressPresenter implements SelectAddressContract.Presenter {
    private SelectAddressContract.View view;
    private List<GetAddressDetailsResult> addressList;

    public SelectAddressPresenter(SelectAddressContract.View v) {
        this.view = v;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // A fresh request is built on every bind, so binding again fetches the list again.
        ReqCommonTwo twoParamsRequest = new ReqCommonTwo();
        twoParamsRequest.setUserid(BaseApplication.getInstance().getUserId());
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getAddressList(twoParamsRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetAddressDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAddressDetailsResult> result) {
                addressList = result;
                view.updateView();
            }
        }));
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetAddressDetailsResult> getAddressListData() {
        // Null until the first response has been delivered to onProcessResult.
        return addressList;
    }
}
