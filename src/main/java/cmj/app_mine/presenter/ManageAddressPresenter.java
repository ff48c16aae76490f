/*
 * Backs the address management screen: it loads the user's address list, deletes an address, and
 * marks an address as the default. The list is fetched in bindPresenter, stored, and read back by
 * the view through getAddressListData after updateView. Delete and set-default report success or
 * failure to the view as a boolean built from the response bean. Their success handlers are empty,
 * and the item updates depend only on that bean. The delete and edit request objects are created
 * once and reused across calls.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.ManageAddressContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddOrEidtAddress;
import cmj.baselibrary.data.request.ReqCommonTwo;
import cmj.baselibrary.data.request.ReqDelAddress;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

/**
 * @packages: cmj.app_mine.presenter
 * @description: 管理地址界面的Presenter
 */
public class ManageAddressPresenter implements ManageAddressContract.Presenter {

    private ManageAddressContract.View manageAddressView;
    private List<GetAddressDetailsResult> addressList;
    /**
     * Created on first delete, so its user id is set only once. Later calls change only the
     * address id.
     */
    private ReqDelAddress deleteAddressRequest;
    /**
     * Created on first use with the user id, then refilled from the chosen address on every call.
     */
    private ReqAddOrEidtAddress addOrEditAddressRequest;

    public ManageAddressPresenter(ManageAddressContract.View manageAddressView) {
        this.manageAddressView = manageAddressView;
        this.manageAddressView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ReqCommonTwo reqCommon = new ReqCommonTwo();
        reqCommon.setUserid(BaseApplication.getInstance().getUserId());
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getAddressList(reqCommon,
                new SimpleArrayCallBack<GetAddressDetailsResult>(manageAddressView, new ProcessArrayCallBack<GetAddressDetailsResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetAddressDetailsResult> result) {
                        // The list is replaced by the response, and the view then redraws from
                        // getAddressListData.
                        addressList = result;
                        manageAddressView.updateView();
                    }
                }));
    }

    @Override
    public void onDetach() {
        if (manageAddressView != null) {
            manageAddressView = null;
        }
    }

    @Override
    public List<GetAddressDetailsResult> getAddressListData() {
        return addressList;
    }

    @Override
    public void requestDelAddress(int addressid) {
        if (deleteAddressRequest == null) {
            deleteAddressRequest = new ReqDelAddress();
            deleteAddressRequest.setUserid(BaseApplication.getInstance().getUserId());
        }
        deleteAddressRequest.setAddressid(addressid);
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).delAddress(deleteAddressRequest,
                new SimpleArrayCallBack(manageAddressView, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList result) {

                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // Passes true only when a response bean exists and reports success. A null
                        // bean counts as failure.
                        manageAddressView.updateItem(result != null && result.isSuccessRequest());
                    }
                }));
    }

    @Override
    public void requestSetDefaultAddress(GetAddressDetailsResult getAddressDetailsResult) {
        if (addOrEditAddressRequest == null) {
            addOrEditAddressRequest = new ReqAddOrEidtAddress();
            addOrEditAddressRequest.setUserid(BaseApplication.getInstance().getUserId());
        }
        // Every field of the chosen address is copied into the reused request along with its
        // address id, so no values from an earlier call are left behind.
        addOrEditAddressRequest.setIsdefault(1);
        addOrEditAddressRequest.setAddress(getAddressDetailsResult.getAddress());
        addOrEditAddressRequest.setCounty(getAddressDetailsResult.getCounty());
        addOrEditAddressRequest.setCity(getAddressDetailsResult.getCity());
        addOrEditAddressRequest.setProvince(getAddressDetailsResult.getProvince());
        addOrEditAddressRequest.setMobilephone(getAddressDetailsResult.getMobilephone());
        addOrEditAddressRequest.setReceivename(getAddressDetailsResult.getReceivename());
        addOrEditAddressRequest.setAddressid(getAddressDetailsResult.getAddressid());

        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).addOrEditAddress(addOrEditAddressRequest,
                new SimpleArrayCallBack(manageAddressView, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList result) {

                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // As with delete, the default flag on the view is updated only from the
                        // response bean's success state.
                        manageAddressView.updateDefaultItem(result != null && result.isSuccessRequest());
                    }
                }));
    }
}
