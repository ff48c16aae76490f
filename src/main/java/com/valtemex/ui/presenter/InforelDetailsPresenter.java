/*
 * Drives a screen that shows one item, chosen by the id given at construction, with a paged list
 * of items below it. requestData fetches the item's details only when page 1 is asked for, and
 * fetches the requested list page on every call. Each reply is stored in a field and the view is
 * told to refresh, after which it reads the stored data back through the two getters. The
 * constructor registers this presenter with the view, and bindPresenter starts the first load with
 * page 1.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetInforelDetails;
import cmj.baselibrary.data.request.ReqGetInforelList;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelDetailsActivityContract;

import java.util.ArrayList;
import java.util.List;

/**
 * InforelDetails
 */
public class InforelDetailsPresenter implements InforelDetailsActivityContract.Presenter {
    private InforelDetailsActivityContract.View view;
    private ReqGetInforelDetails detailsRequest;
    private ReqGetInforelList listRequest;
    private List<GetInforelDetailsResult> detailsData;
    private List<GetInforelListResult> listData;
    /**
     * Number of list rows asked for per page; it is written into the list request once, when that
     * request is created.
     */
    public static final int PAGE_SIZE = 15;
    /**
     * Id of the item whose details are loaded; it is set once in the constructor.
     */
    private int inforelId;

    public InforelDetailsPresenter(InforelDetailsActivityContract.View view,int id) {
        this.view = view;
        this.inforelId = id;
        // Registers this presenter with the view so the view can call back into it.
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
        // Details depend on the item and not on the page, so they are fetched on page 1 only,
        // whether that is the first load or a refresh, and not when later pages are requested.
        if(pageIndex==1){
            if (detailsRequest == null) {
                detailsRequest = new ReqGetInforelDetails();
            }
            detailsRequest.id = inforelId;
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelDetail(
                    detailsRequest,
                    new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelDetailsResult>() {
                        @Override
                        public void onProcessResult(ArrayList<GetInforelDetailsResult> detailsResults) {
                            InforelDetailsPresenter.this.detailsData = detailsResults;
                            InforelDetailsPresenter.this.view.updatInforelDetailsView();
                        }
                    }, true)
            );
        }

        // The list request is reused across calls: the page size is set once, while the page index
        // and sort order are overwritten on every call. For example, requestData(3) sends page 3
        // with 15 rows per page.
        if (listRequest == null) {
            listRequest = new ReqGetInforelList();
            listRequest.pagesize = PAGE_SIZE;
        }
        listRequest.pageindex = pageIndex;
        listRequest.orderby=4;
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelList(
                listRequest,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelListResult> listResults) {
                        // Only the latest page is kept, not an accumulation of pages; pageIndex is
                        // passed on so the view knows which page the stored list belongs to.
                        InforelDetailsPresenter.this.listData = listResults;
                        InforelDetailsPresenter.this.view.updateInforelListView(pageIndex);
                    }
                }, true)
        );
    }

    @Override
    public List<GetInforelDetailsResult> getInforelDetailsData() {
        return detailsData;
    }
    @Override
    public List<GetInforelListResult> getInforelListData() {

        return listData;
    }
}
