/*
 * Defines the presenter and view pair for the report screen. addReportData takes no arguments, so
 * the view supplies the report through inforelAddReportData. Each picture upload carries a
 * position, which the view's updateInforelPicView also receives, so a result can be matched to its
 * slot.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;
import cmj.baselibrary.data.request.ReqInforelAddReport;

public class InforelAddReportActivityContract {

    public interface Presenter extends BasePresenter {

        void addReportData();

        void requestPicData(ReqAppSystemPictureAdd data, int position);
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateInforelReportView(BaseArrayResult baseArrayResult);

        void updateInforelPicView(BaseResult baseResult, int position);

        ReqInforelAddReport inforelAddReportData();
    }

}
