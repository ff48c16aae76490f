/*
 * Handles reporting a post. addReportData sends the report that the view assembles and returns the
 * server's result bean. requestPicData uploads one attached picture from a local path and reports
 * the result along with the slot index it came from. bindPresenter does nothing, so both actions
 * are started by the view.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelAddReportActivityContract;

import java.io.File;
import java.util.ArrayList;

/**
 * 简介：举报信息
 */

public class InforelAddReportActivityPresenter implements InforelAddReportActivityContract.Presenter {
    private InforelAddReportActivityContract.View mView;

    public InforelAddReportActivityPresenter(InforelAddReportActivityContract.View mView) {
        this.mView = mView;
        mView.setPresenter(this);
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
    public void addReportData() {

        // The report body is taken from mView.inforelAddReportData() at call time, and only the
        // result-bean callback reaches the view.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addInforelReport(mView.inforelAddReportData(), new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                mView.updateInforelReportView(result);
            }
        }, true));
    }


    @Override
    public void requestPicData(ReqAppSystemPictureAdd add, final int index) {
        // picturename is used as a local file path. If no file exists there, the method returns
        // without uploading and without calling the view, so the view gets no reply for that
        // index.
        File file = new File(add.picturename);
        if (file.exists()) {
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).uploadImage(file, new SimpleCallBack<>(mView, new ProcessCallBack() {
                @Override
                public void onProcessResult(Object data) {

                }

                @Override
                public void onProcessResultBean(BaseResult result) {
                    // index is passed back unchanged so the view can match each upload result to
                    // the picture slot that started it.
                    mView.updateInforelPicView(result, index);
                }
            }));
        }


    }
}
