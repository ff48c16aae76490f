/*
 * Backs the screen for publishing a new info post. It loads the lookup data the form needs:
 * top-level categories, the sub-categories of a given category, the custom fields of a category
 * and the city area list. It also submits the form that the view builds. Each call goes straight
 * to the API client, and its result is handed to a matching view update method, with nothing
 * cached here. bindPresenter does nothing, so the view must start every load itself.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetInforelClassList;
import cmj.baselibrary.data.request.ReqGetInforelFieldList;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelAddActivityContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 简介：发布信息Presenter
 */
public class InforelAddActivityPresenter implements InforelAddActivityContract.Presenter {

    // 信息分类列表的实体
    private List<GetInforelClassListResult> classListResults;
    ReqGetInforelClassList classList;
    ReqGetInforelFieldList reqFieldList;

    private InforelAddActivityContract.View mView;

    public InforelAddActivityPresenter(InforelAddActivityContract.View mView) {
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
    public void requestData() {

        // The request body is read from mView.getInfroelAdd() at call time, so the view must fill
        // its form before calling this. What reaches updateInforelAddView is the server's result
        // bean, not a list.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).setInforelAdd(mView.getInfroelAdd(), new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList t) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                mView.updateInforelAddView(result);
            }
        }, true));
    }

    @Override
    public void getClassListData() {
        // A new request is sent with no hid set, unlike getClasScidData. Both methods assign the
        // shared classList field, so the later call replaces the earlier object.
        classList = new ReqGetInforelClassList();
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelClassList(classList, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelClassListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelClassListResult> getInforelClassListResults) {
                mView.updateInforelClassListView(getInforelClassListResults);
            }

        }, true));
    }

    @Override
    public void getFieldListData(int hid) {
        // A new request is built for each hid. The reply is passed on as the raw BaseArrayResult
        // bean rather than a typed list, which leaves parsing to the view.
        reqFieldList = new ReqGetInforelFieldList();
        reqFieldList.hid = hid;
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelFieldList(reqFieldList, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult t) {
                mView.updateInforelFieldListView(t);
            }
        }, true));
    }

    @Override
    public void getCityAreaListData() {
        // No request object is built for the area list; null is passed to the API client as the
        // request argument.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getCityArea(null, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelCityAreaResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelCityAreaResult> getInforelCityAreaResults) {
                mView.updateInforelAreaListView(getInforelCityAreaResults);
            }
        }, true));
    }

    @Override
    public void getClasScidData(int hid) {
        // This uses the same class-list endpoint as getClassListData but with hid set. Its reply
        // goes to updateInforelClassScidView, so the view can tell sub-category results apart from
        // the top-level list.
        classList = new ReqGetInforelClassList();
        classList.hid = hid;
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelClassList(classList, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelClassListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelClassListResult> findOwnerResults) {

                mView.updateInforelClassScidView(findOwnerResults);
            }
        }, true));
    }
}
