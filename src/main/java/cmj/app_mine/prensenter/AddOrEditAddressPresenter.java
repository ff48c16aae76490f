/*
 * Sends an add or edit address request through the mall API client and reports the outcome to the
 * view. The presenter registers itself with the view in its constructor and drops the view
 * reference in onDetach.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.AddOrEditAddressContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddOrEidtAddress;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;

public class AddOrEditAddressPresenter implements AddOrEditAddressContract.Presenter {

    private AddOrEditAddressContract.View mView;

    public AddOrEditAddressPresenter(AddOrEditAddressContract.View View) {
        this.mView = View;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (mView != null)
            mView = null;
    }

    @Override
    public void addEditAddress(ReqAddOrEidtAddress req) {
        // The returned list is ignored; only the result bean decides what the view sees.
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).addOrEditAddress(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                super.onProcessResultBean(result);
                // Success refreshes the view, a failed result shows the server's message as a
                // toast, and a null result shows nothing.
                if (result != null && result.isSuccessRequest()) {
                    mView.updateView();
                } else if (result != null) {
                    mView.showToastTips(result.msg);
                }
            }
        }));
    }
}
