/*
 * Sends a create-or-update request for a delivery address and reports the outcome to the view. A
 * successful response makes the view refresh; any other response has its server message shown as a
 * toast. The presenter holds only the view and keeps no address data of its own.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.AddOrEditAddressContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddOrEidtAddress;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;

/**
 * Description：添加或修改收货地址 处理
 */

public class AddOrEditAddressPresenter implements AddOrEditAddressContract.Presenter {
    private AddOrEditAddressContract.View view;

    /**
     * Registers itself with the view through setPresenter, so the view passed in must be non-null.
     */
    public AddOrEditAddressPresenter(AddOrEditAddressContract.View v) {
        this.view = v;
        view.setPresenter(this);
    }

    /**
     * Nothing is loaded on bind; network work starts only when addEditAddress is called.
     */
    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void addEditAddress(ReqAddOrEidtAddress reqAddOrEidtAddress) {
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).addOrEditAddress(reqAddOrEidtAddress, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {

            }

            // The outcome is decided here from the whole response's success flag, while the
            // list-level onProcessResult above is left empty.
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                super.onProcessResultBean(result);
                if (result != null && result.isSuccessRequest()) {
                    view.updateView();
                } else {
                    view.showToastTips(result.msg);
                }
            }
        }));

    }
}
