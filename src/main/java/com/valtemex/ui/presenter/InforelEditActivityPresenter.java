/*
 * Drives the screen that edits one info entry, fixed by the id given to the constructor. The
 * constructor registers the presenter with the view, and bindPresenter then loads that entry's
 * details. Each other method sends one request through ApiClient and reports the reply through a
 * matching update method on the view. Details are stored in mData and the view reads them back
 * with getInforelDetailsData, while class, area, field and edit replies go straight to the view as
 * arguments.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetInforelClassList;
import cmj.baselibrary.data.request.ReqGetInforelDetails;
import cmj.baselibrary.data.request.ReqGetInforelFieldList;
import cmj.baselibrary.data.request.ReqGetInforelList;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelEditActivityContract;

import java.util.ArrayList;
import java.util.List;

public class InforelEditActivityPresenter implements InforelEditActivityContract.Presenter  {

    /**
     * Screen this presenter reports to; set in the constructor and cleared by onDetach, and every
     * callback below reaches the screen through it.
     */
    private InforelEditActivityContract.View mView;

    private List<GetInforelListResult> mDataList;
    /**
     * Latest details reply; null until the first details response arrives, and
     * getInforelDetailsData returns it as is.
     */
    private List<GetInforelDetailsResult> mData;
    /**
     * Request objects are rebuilt on each call to getFieldListData, getClassListData or
     * getClasScidData, so no filter carries over between calls.
     */
    ReqGetInforelFieldList reqFieldList;
    ReqGetInforelClassList classList;


    public static final int pageSize = 15;
    /**
     * Entry id fixed at construction and copied into every details request.
     */
    private int id;
    private ReqGetInforelDetails inforelDetails;
    private ReqGetInforelList reqInforelList;

    public InforelEditActivityPresenter(InforelEditActivityContract.View mView,int id) {
        this.mView = mView;
        this.id=id;
        // Registration happens after both fields are set, so the view gets a presenter that is
        // ready to make requests.
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void requestData(final int pageIndex) {
        // The details request is built once and reused; its id is written again on every call.
        if (inforelDetails == null) {
            inforelDetails = new ReqGetInforelDetails();
        }
        inforelDetails.id = id; // 信息id
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelDetail(inforelDetails, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelDetailsResult> data) {
                // Stored before the view is told, so updatInforelDetailsView can read the new data
                // through getInforelDetailsData.
                mData = data;
                mView.updatInforelDetailsView();

            }
        }, true));
    }

    @Override
    public List<GetInforelDetailsResult> getInforelDetailsData() {
        return mData;
    }

    @Override
    public void getClassListData() {
        // No hid is set here, unlike getClasScidData, which uses the same endpoint.
        classList = new ReqGetInforelClassList();
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelClassList(classList, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelClassListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelClassListResult> data) {

                mView.updateInforelClassListView(data);
            }
        }, true));
    }

    @Override
    public void getFieldListData(int hid) {
        reqFieldList = new ReqGetInforelFieldList();
        reqFieldList.hid=hid;
        // The untyped callback hands the whole BaseArrayResult to the view through
        // onProcessResultBean; the list hook is left empty.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelFieldList(reqFieldList, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                mView.updateInforelFieldListView(result);
            }

            @Override
            public void onProcessResult(ArrayList data) {

            }
        }, true));
    }

    @Override
    public void editData() {
        // The request body comes from the view's getInfroelEdit, and the whole reply goes to
        // updateInforelAddView.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).setInforelEdit(mView.getInfroelEdit(),new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                mView.updateInforelAddView(result);
            }

            @Override
            public void onProcessResult(ArrayList data) {

            }
        }, true));
    }

    @Override
    public void getCityAreaListData() {
        // The area request is sent with a null request object.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getCityArea(null, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelCityAreaResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelCityAreaResult> data) {
                mView.updateInforelAreaListView(data);
            }
        }, true));
    }

    @Override
    public void getClasScidData(int id) {
        // The parameter id shadows the entry id field, so hid takes the caller's value. Replies go
        // to updateInforelClassScidView, which keeps them apart from getClassListData replies.
        classList = new ReqGetInforelClassList();
        classList.hid=id;
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelClassList(classList, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelClassListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelClassListResult> data) {
                mView.updateInforelClassScidView(data);
            }
        }, true));

    }

}
