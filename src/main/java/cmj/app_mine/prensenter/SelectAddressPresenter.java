/*
 * Loads the current user's address list from the mall API when the presenter is bound and exposes
 * it to the view. bindPresenter builds a request carrying the user id. Its callback stores the
 * result in mData before asking the view to update, so getAddressListData returns null until that
 * first response arrives.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.SelectAddressContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonTwo;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressPresenter implements SelectAddressContract.Presenter{
    private SelectAddressContract.View mView;
    private List<GetAddressDetailsResult> mData;

    public SelectAddressPresenter(SelectAddressContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // A fresh request is built on each bind, and no page index is set on it.
        ReqCommonTwo req = new ReqCommonTwo();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getAddressList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetAddressDetailsResult>(){
            @Override
            public void onProcessResult(ArrayList<GetAddressDetailsResult> resultData) {
                // Each response replaces the stored list.
                mData = resultData;
                mView.updateView();
            }
        }));
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public List<GetAddressDetailsResult> getAddressListData() {
        return mData;
    }
}
