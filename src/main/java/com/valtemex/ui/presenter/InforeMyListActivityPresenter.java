/*
 * Drives the list of posts published by one user. The constructor stores the user id, state and
 * isdel filters and registers with the view, and bindPresenter fetches page 1. Each reply is
 * stored in mData, and after updateInforelMyListView the view reads it back through getMyListData.
 * Deleting a post sends its id with the stored user id, then passes the server's result bean and
 * the list position back to the view. The request objects are created once and reused, so each
 * call overwrites their fields before sending.
 */
package com.valtemex.ui.presenter;

import android.app.Activity;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetInforelMyList;
import cmj.baselibrary.data.request.ReqInforelDel;
import cmj.baselibrary.data.request.ReqInforelEdit;
import cmj.baselibrary.data.result.GetInforelMyListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelMyListActivityContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 简介：个人信息发布列表
 */

public class InforeMyListActivityPresenter implements InforelMyListActivityContract.Presenter {

    int userid; //用户id
    int state;    //状态
    int isdel;    //是否删除

    ReqGetInforelMyList myList;
    ReqInforelEdit reqEdit;
    ReqInforelDel reqDel;
    Activity context;

    private InforelMyListActivityContract.View mView;
    List<GetInforelMyListResult> mData;
    public static final int pageSize = 15;

    /**
     * setPresenter is called here, so the view holds this instance before any request is made and
     * can call into it during its own setup.
     */
    public InforeMyListActivityPresenter(InforelMyListActivityContract.View mView, Activity context, int userid, int state, int isdel) {
        this.userid = userid;
        this.state = state;
        this.isdel = isdel;
        this.mView = mView;
        this.context = context;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1, userid, state, isdel);
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void requestData(int pageindex, int userid, int state, int isdel) {
        // The request is built on the first call only, and pagesize is set just once because it
        // does not change. Page index and filters are rewritten on every call, so requestData(2,
        // 7, 0, 0) asks for page 2, 15 items per page, for user 7.
        if (myList == null) {
            myList = new ReqGetInforelMyList();
            myList.pagesize = pageSize;
        }
        myList.pageindex = pageindex;
        myList.userid = userid;
        myList.state = state;
        myList.isdel = isdel;

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getMyList(myList, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelMyListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelMyListResult> mData) {
                // The cached list is replaced rather than appended to, so getMyListData returns
                // only the page fetched most recently.
                InforeMyListActivityPresenter.this.mData = mData;
                mView.updateInforelMyListView();
            }
        }, true));
    }

    @Override
    public List<GetInforelMyListResult> getMyListData() {
        return mData;
    }

    @Override
    public void editData(GetInforelMyListResult result, int position) {
        if (reqEdit == null) {
            reqEdit = new ReqInforelEdit();

        }

    }

    @Override
    public void delData(GetInforelMyListResult result, final int position) {
        if (reqDel == null) {
            reqDel = new ReqInforelDel();
        }

        // The user id comes from the constructor, not from the post, while the post id is
        // converted to an integer for the request.
        reqDel.userid = userid;
        reqDel.infoid = Integer.valueOf(result.id);

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).delReport(reqDel, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult baseResult) {
                // Only the result-bean path reports back. The view gets the raw result and the
                // same position it passed in, and decides for itself what to do with the row.
                mView.updateInforelDelDataView(baseResult, position);
            }

            @Override
            public void onProcessResult(ArrayList list) {

            }
        }, true));

    }
}
