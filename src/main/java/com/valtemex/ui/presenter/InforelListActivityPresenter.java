/*
 * Loads the list screen. Each requestData call sends two separate requests, one for the class list
 * and one for a page of entries. Each reply is stored in a field before the view is notified, and
 * the view then pulls the data through the two getters. Nothing here orders the two replies
 * against each other.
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

public class InforelListActivityPresenter implements InforelListActivityContract.Presenter {

    private InforelListActivityContract.View mView;

    /**
     * Holds only the most recent page; each reply replaces it rather than appending.
     */
    private List<GetInforelListResult> mData;
    private List<GetInforelClassListResult> mClassListData;


    /**
     * Number of entries asked for per page.
     */
    public static final int pageSize = 15;

    private ReqGetInforelList reqInforelList;
    private ReqGetInforelClassList reqInforelClassList;

    public InforelListActivityPresenter(InforelListActivityContract.View mView) {
        this.mView = mView;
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
        // The class request is built once, and the class list is fetched again on every page load,
        // including later pages.
        if (reqInforelClassList==null){
            reqInforelClassList=new ReqGetInforelClassList();
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelClassList(reqInforelClassList, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelClassListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelClassListResult> data) {
                mClassListData = data;
                mView.updateInforelClasslist();

            }
        }, true));
        // The page size is set once, when the request is created, while pageindex is rewritten on
        // each call; for example, requestData(3) asks for page 3 with 15 entries.
        if (reqInforelList == null) {
            reqInforelList = new ReqGetInforelList();
            reqInforelList.pagesize = pageSize; // 每页数量

        }
        reqInforelList.pageindex = pageIndex;
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelList(reqInforelList, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelListResult> data) {
                mData = data;
                // The page number goes with the notice so the view knows which page mData now
                // holds.
                mView.updateInforelListView(pageIndex);
            }
        }, true));
    }

    @Override
    public List<GetInforelListResult> getInforelListData() {
        return mData;
    }

    @Override
    public List<GetInforelClassListResult> getInforelClassListData(){return mClassListData;}
}
