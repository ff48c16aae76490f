/*
 * Uploads a selected picture and reports the server's reply to the view together with the caller's
 * position index. Nothing happens on bind; each upload starts from requestData.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelSelectPhotosActivityContract;

import java.io.File;

public class InforelSelectPhotosPresenter implements InforelSelectPhotosActivityContract.Presenter {

    private InforelSelectPhotosActivityContract.View view;

    public InforelSelectPhotosPresenter(InforelSelectPhotosActivityContract.View view) {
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
    public void requestData(ReqAppSystemPictureAdd picure, final int i) {
        File file = new File(picure.picturename);
        // If no file exists at that path, nothing is sent and the view gets no callback.
        if (file.exists()) {
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).uploadImage(
                    file,
                    new SimpleCallBack<>(view, new ProcessCallBack() {

                        @Override
                        public void onProcessResult(Object o) {

                        }

                        @Override
                        public void onProcessResultBean(BaseResult resultBean) {
                            // The whole result bean is passed on, while onProcessResult is left
                            // empty.
                            InforelSelectPhotosPresenter.this.view.updateInforelPicView(resultBean, i);
                        }
                    })
            );
        }
    }
}
