/*
 * Defines the presenter and view pair shared by the per-user list tabs. requestData pages through
 * one user's entries filtered by status and mode. Deleting and editing pass both the item and its
 * list position, and the delete and pay callbacks receive that position back.
 * updateInforelMyListView has no arguments, so the view reads rows from getMyListData.
 */
package com.valtemex.ui.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetInforelMyListResult;

import java.util.List;

public class InforelMyListActivityContract {

    public interface Presenter extends BasePresenter {
        void requestData(int pageIndex,int userid,int status, int mode);

        void delData(GetInforelMyListResult listResult, int postion);

        List<GetInforelMyListResult> getMyListData();

        void editData(GetInforelMyListResult listResult, int postion);

    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateInforelMyListView();

        void updateInforelDelDataView(BaseArrayResult baseArrayResult, int postion);

        void updateInforelPayDataView(int postion);

    }
}
