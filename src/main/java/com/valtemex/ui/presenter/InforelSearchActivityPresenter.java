/*
 * Runs a paged keyword search over info entries. Each call writes the page number and keyword into
 * one reused request and hands the reply page straight to the view together with its page number.
 * Nothing is stored here, so the view keeps any results it has gathered.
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

public class InforelSearchActivityPresenter implements InforelSearchActivityContract.Presenter {

    private InforelSearchActivityContract.View mView;

    public static final int pageSize = 15;

    private ReqGetInforelList reqInforelList;

    public InforelSearchActivityPresenter(InforelSearchActivityContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void searchData(final int pageIndex, String search) {
        // The page size is fixed when the request is first built and kept for later searches.
        if (reqInforelList == null) {
            reqInforelList = new ReqGetInforelList();
            reqInforelList.pagesize = pageSize; // 每页数量
        }
        reqInforelList.pageindex = pageIndex;
        // The keyword is overwritten on every call; searchData(2, "x") sends page 2 of "x" with 15
        // entries.
        reqInforelList.searchkey=search;
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelList(reqInforelList, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelListResult> data) {
                mView.updateInforelSearch(pageIndex,data);
            }
        }, true));
    }
}
