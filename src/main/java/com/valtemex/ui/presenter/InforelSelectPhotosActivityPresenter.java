/*
 * Uploads one picture file taken from the local path in the item. The server's reply goes to the
 * view along with the caller's requestId, so the view can match each reply to its request. If the
 * file does not exist, no request is sent and the view gets no update.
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

public class InforelSelectPhotosActivityPresenter implements InforelSelectPhotosActivityContract.Presenter{

    private InforelSelectPhotosActivityContract.View mView;

    public InforelSelectPhotosActivityPresenter(InforelSelectPhotosActivityContract.View mView) {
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
    public void requestData(ReqAppSystemPictureAdd item, final int requestId) {
            // picturename is used as a file system path.
            File upFile =new File(item.picturename);
        // A missing file ends the call silently, with no callback to the view.
        if (upFile.exists()) {
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).uploadImage(upFile, new SimpleCallBack<>(mView, new ProcessCallBack() {

                @Override
                public void onProcessResult(Object data) {
                }

                @Override
                public void onProcessResultBean(BaseResult baseBean) {
                    mView.updateInforelPicView(baseBean,requestId);
                }
            }));
        }
    }
}
