/*
 * Backs a screen for editing an existing item, chosen by the id given at construction. On bind it
 * loads the item's current details and keeps them for getInforelDetailsData. The other calls fetch
 * lookup data for the form: the class list, the sub-classes of a chosen class, the fields for an
 * id, and the city and area list. Each of these replies goes straight to a matching view update
 * method and is not stored. editData submits the edit request built by the view and hands the
 * server's reply back to the view.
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

public class InforelEditPresenter implements InforelEditActivityContract.Presenter {
    private InforelEditActivityContract.View view;
    private ReqGetInforelDetails detailsRequest;
    private ReqGetInforelList listRequest;
    /**
     * A package-visible field that is replaced with a fresh request on each class lookup, so no
     * hid from an earlier call carries over.
     */
    ReqGetInforelClassList classRequest;
    /**
     * Replaced with a fresh request on each field lookup.
     */
    ReqGetInforelFieldList fieldRequest;
    private List<GetInforelDetailsResult> detailsData;
    private List<GetInforelListResult> listData;
    public static final int PAGE_SIZE = 15;
    private int inforelId;

    public InforelEditPresenter(InforelEditActivityContract.View view, int id) {
        this.view = view;
        this.inforelId = id;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestData(int pageIndex) {
        if (detailsRequest == null) {
            detailsRequest = new ReqGetInforelDetails();
        }
        detailsRequest.id = inforelId;
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelDetail(
                detailsRequest,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelDetailsResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelDetailsResult> detailsResults) {
                        InforelEditPresenter.this.detailsData = detailsResults;
                        InforelEditPresenter.this.view.updatInforelDetailsView();
                    }
                }, true)
        );
    }

    @Override
    public List<GetInforelDetailsResult> getInforelDetailsData() {
        return detailsData;
    }

    @Override
    public void getClassListData() {
        // A new request with hid left unset, unlike getClasScidData, which sets it; the reply goes
        // to updateInforelClassListView.
        classRequest = new ReqGetInforelClassList();
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelClassList(
                classRequest,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelClassListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelClassListResult> getInforelClassListResults) {
                        InforelEditPresenter.this.view.updateInforelClassListView(getInforelClassListResults);
                    }
                }, true)
        );
    }

    @Override
    public void getFieldListData(int infoid) {
        fieldRequest = new ReqGetInforelFieldList();
        // hid carries the id that the caller passes in.
        fieldRequest.hid = infoid;
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelFieldList(
                fieldRequest,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList list) {
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        InforelEditPresenter.this.view.updateInforelFieldListView(result);
                    }
                }, true)
        );
    }

    @Override
    public void editData() {
        // The request body is taken from the view, so the view must have its form values ready
        // before this is called.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).setInforelEdit(
                view.getInfroelEdit(),
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList list) {
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // The reply bean is forwarded whole to updateInforelAddView.
                        InforelEditPresenter.this.view.updateInforelAddView(result);
                    }
                }, true)
        );
    }

    @Override
    public void getCityAreaListData() {
        // The city and area request is sent with null as its request object, and the list it
        // returns goes straight to updateInforelAreaListView.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getCityArea(
                null,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelCityAreaResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelCityAreaResult> areacityResults) {
                        InforelEditPresenter.this.view.updateInforelAreaListView(areacityResults);
                    }
                }, true)
        );
    }

    @Override
    public void getClasScidData(int scid) {
        // Uses the same endpoint as getClassListData but sets hid to the given scid, and sends the
        // results to updateInforelClassScidView, so the view receives the two lists through
        // separate methods.
        classRequest = new ReqGetInforelClassList();
        classRequest.hid = scid;
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelClassList(
                classRequest,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelClassListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelClassListResult> getInforelClassListResults) {
                        InforelEditPresenter.this.view.updateInforelClassScidView(getInforelClassListResults);
                    }
                }, true)
        );

    }
}
