/*
 * Drives a browse screen with a class list and a paged item list. Every requestData call sends two
 * separate requests: one for the class list and one for the requested page of items. Each reply is
 * stored in its own field, and then a separate view method is called, after which the view reads
 * the data back through a getter. bindPresenter loads page 1.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetInforelClassList;
import cmj.baselibrary.data.request.ReqGetInforelList;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelListActivityContract;

import java.util.ArrayList;
import java.util.List;

public class InforelListPresenter implements InforelListActivityContract.Presenter {
    private InforelListActivityContract.View view;
    private ReqGetInforelList listRequest;
    private ReqGetInforelClassList classRequest;
    private List<GetInforelListResult> listData;
    private List<GetInforelClassListResult> classListData;
    public static final int PAGE_SIZE = 15;

    public InforelListPresenter(InforelListActivityContract.View view) {
        this.view = view;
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
    public void requestData(final int pageIndex) {
        // The class request is created once and then reused without setting any parameters, so the
        // class list is fetched again with every page and not only with the first.
        if (classRequest == null) {
            classRequest = new ReqGetInforelClassList();
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelClassList(
                classRequest,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelClassListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelClassListResult> classListResults) {
                        InforelListPresenter.this.classListData = classListResults;
                        InforelListPresenter.this.view.updateInforelClasslist();
                    }
                }, true)
        );

        // The page size is fixed when the request is created, and only pageindex changes per call;
        // for example, requestData(2) asks for the second page of 15.
        if (listRequest == null) {
            listRequest = new ReqGetInforelList();
            listRequest.pagesize = PAGE_SIZE;
        }
        listRequest.pageindex = pageIndex;
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelList(
                listRequest,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelListResult> listResults) {
                        // Only the latest page is kept; pageIndex tells the view which page this
                        // list is.
                        InforelListPresenter.this.listData = listResults;
                        InforelListPresenter.this.view.updateInforelListView(pageIndex);
                    }
                }, true)
        );
    }

    @Override
    public List<GetInforelListResult> getInforelListData() {
        return listData;
    }

    @Override
    public List<GetInforelClassListResult> getInforelClassListData() {
        return classListData;
    }
}
