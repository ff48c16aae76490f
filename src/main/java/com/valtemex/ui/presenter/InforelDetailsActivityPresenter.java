/*
 * Loads one post and a list of other posts for its detail screen. bindPresenter requests page 1,
 * which fetches the post by the id given to the constructor as well as the first list page. Later
 * pages fetch only the list. Both replies are stored in fields, and the view reads them through
 * getInforelDetailsData and getInforelListData after the matching update call. The request objects
 * are created once and reused.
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
 * 简介：  分类详情
 */

public class InforelDetailsActivityPresenter implements InforelDetailsActivityContract.Presenter {
    private InforelDetailsActivityContract.View mView;
    private ReqGetInforelList reqInforelList;
    private ReqGetInforelDetails inforelDetails;
    private List<GetInforelDetailsResult> mData;
    private List<GetInforelListResult> mDataList;
    private int id;
    public static final int pageSize = 15;

    public InforelDetailsActivityPresenter(InforelDetailsActivityContract.View mView, int id) {
        this.mView = mView;
        this.id = id;
        mView.setPresenter(this);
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
    public void requestData(final int index) {

        // The detail is fetched only when index is 1. Paging the list with requestData(2) does not
        // reload the post itself.
        if (index == 1) {
            if (inforelDetails == null) {
                inforelDetails = new ReqGetInforelDetails();
            }
            inforelDetails.id = id;
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelDetail(inforelDetails, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelDetailsResult>() {
                @Override
                public void onProcessResult(ArrayList<GetInforelDetailsResult> getInforelDetailsResults) {
                    mData = getInforelDetailsResults;
                    mView.updatInforelDetailsView();
                }
            }, true));
        }
        if (reqInforelList == null) {
            reqInforelList = new ReqGetInforelList();
            reqInforelList.pagesize = pageSize;
        }
        reqInforelList.pageindex = index;
        // The list is requested with sort code 4, which is the code for 随机推荐 in
        // InforelClassListActivityPresenter.getOrderby. This class sets no category or area on
        // that request.
        reqInforelList.orderby = 4;
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelList(reqInforelList, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelListResult> list) {
                // Each reply replaces mDataList rather than adding to it. index is forwarded so
                // the view knows which page has arrived.
                mDataList = list;
                mView.updateInforelListView(index);
            }
        }, true));
    }

    @Override
    public List<GetInforelDetailsResult> getInforelDetailsData() {
        return mData;
    }

    @Override
    public List<GetInforelListResult> getInforelListData() {
        return mDataList;
    }

}
