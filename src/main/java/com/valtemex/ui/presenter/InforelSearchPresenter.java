/*
 * Runs paged keyword searches over the item list and hands each page of results directly to the
 * view. Nothing is loaded on bind; the view calls searchData with a page index and the search
 * text.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetInforelList;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelSearchActivityContract;

import java.util.ArrayList;

/**
 * InforelSearchPresenter
 */
public class InforelSearchPresenter implements InforelSearchActivityContract.Presenter {

    private InforelSearchActivityContract.View view;
    private ReqGetInforelList searchRequest;
    public static final int PAGE_SIZE = 15;

    public InforelSearchPresenter(InforelSearchActivityContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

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
    public void searchData(final int pageIndex, String content) {
        // The request is reused: the page size is set once, while the page index and search key
        // are overwritten on each call, so a new keyword sent with page 1 starts the search over.
        if (searchRequest == null) {
            searchRequest = new ReqGetInforelList();
            searchRequest.pagesize = PAGE_SIZE;
        }
        searchRequest.pageindex = pageIndex;
        searchRequest.searchkey = content;
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelList(
                searchRequest,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetInforelListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetInforelListResult> searchResults) {
                        // Results are not stored; the view receives the page index together with
                        // the list, for example page 1 for a fresh search.
                        InforelSearchPresenter.this.view.updateInforelSearch(pageIndex, searchResults);
                    }
                }, true)
        );
    }
}
