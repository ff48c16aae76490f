/*
 * Backs an address management screen. It loads the user's address list, deletes an address by id,
 * and marks an address as default by resending all its fields with the default flag set. The
 * delete and set-default requests are each built once, stamped with the user id at creation, and
 * reused with only their per-call fields overwritten. Both operations report just a success flag
 * from the raw response. They leave mData untouched, so the list is not reloaded here.
 */
package cmj.app_mine.prensenter;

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
 * 管理地址
 */

public class ManageAddressPresenter implements ManageAddressContract.Presenter {
    private ManageAddressContract.View mView;
    private List<GetAddressDetailsResult> mData;//地址数据
    private ReqAddOrEidtAddress editReq;//添加或编辑地址
    private ReqDelAddress delReq;//删除地址
    public ManageAddressPresenter(ManageAddressContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }
    //绑定数据
    @Override
    public void bindPresenter() {
        ReqCommonTwo req = new ReqCommonTwo();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getAddressList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetAddressDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAddressDetailsResult> data) {
            // The result replaces the stored list before the view is told to refresh.
            mData=data;
            mView.updateView();
            }
        }));
    }
    //页面释放
    @Override
    public void onDetach() {
        if (mView != null) {
            mView =null;
        }
    }
    @Override
    public List<GetAddressDetailsResult> getAddressListData() {
        return mData;
    }

    @Override
    public void requestDelAddress(int addressId) {
        // The user id is captured only once, when the request is first created.
        if(delReq==null){
            delReq=new ReqDelAddress();
            delReq.setUserid(BaseApplication.getInstance().getUserId_2());
        }
        delReq.setAddressid(addressId);
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).delAddress(delReq,new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {}

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // A null response counts as a failure.
                mView.updateItem(result!=null&&result.isSuccessRequest());
            }
        }));
    }

    @Override
    public void requestSetDefaultAddress(GetAddressDetailsResult addressDetailsResult) {
        if(editReq==null){
            editReq=new ReqAddOrEidtAddress();
            editReq.setUserid(BaseApplication.getInstance().getUserId_2());
        }
        // All address fields are copied from the chosen entry, so the request carries the same
        // address with only the default flag changed. Because the request is shared, each call
        // overwrites every field it sets.
        editReq.setIsdefault(1);//设置默认
        editReq.setAddress(addressDetailsResult.getAddress());
        editReq.setCounty(addressDetailsResult.getCounty());
        editReq.setCity(addressDetailsResult.getCity());
        editReq.setProvince(addressDetailsResult.getProvince());
        editReq.setMobilephone(addressDetailsResult.getMobilephone());
        editReq.setReceivename(addressDetailsResult.getReceivename());
        // The address id picks which stored address the add-or-edit call applies to.
        editReq.setAddressid(addressDetailsResult.getAddressid());
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).addOrEditAddress(editReq,new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {}
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // As with delete, a null response is reported as a failure.
                mView.updateDefaultItem(result!=null&&result.isSuccessRequest());
            }
        }));
    }
}
