/*
 * Defines the presenter and view pair for uploading one picture. The position given to requestData
 * comes back to the view with the upload's BaseResult, so each result maps to the slot it came
 * from.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;

public class InforelSelectPhotosActivityContract {

    public interface Presenter extends BasePresenter {
        void requestData(ReqAppSystemPictureAdd multipartBody, int Postion);
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateInforelPicView(BaseResult baseResult, int postion);
    }

}
