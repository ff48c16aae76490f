/*
 * Fetches posting statistics for one user. The constructor stores the user id and registers with
 * the view, bindPresenter calls requestData with that id, and the reply list goes straight to
 * updateInforelMyStaticView without being kept here.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetInforelMyStatic;
import cmj.baselibrary.data.result.GetInforelMyStaticResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelMyStaticActivityContract;

import java.util.ArrayList;

/**
 * 简介：  个人帖子统计
 */

public class InforeMyStaticActivityPresenter implements InforelMyStaticActivityContract.Presenter {
    int userid; //用户id

    ReqGetInforelMyStatic myStatic;

    private InforelMyStaticActivityContract.View mView;
    public static final int pageSize = 15;

    public InforeMyStaticActivityPresenter(InforelMyStaticActivityContract.View mView, int userid) {
        this.userid = userid;
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(userid);
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void requestData(int userid) {
        // The request object is created once and reused, and only userid is updated. A later call
        // with another id overwrites the earlier one before sending.
        if (myStatic == null) {
            myStatic = new ReqGetInforelMyStatic();
        }
        myStatic.userid = userid;

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getMyStatic(myStatic, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelMyStaticResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelMyStaticResult> getInforelMyStaticResults) {
                mView.updateInforelMyStaticView(getInforelMyStaticResults);
            }
        }, true));
    }

}
