/*
 * Feeds a category's listing screen. bindPresenter calls getClassInformation, which requests city
 * areas and categories and hands the view the four sort titles. requestData then fetches one page
 * of posts filtered by category, area, sub-category and sort order. Each page replaces mData, and
 * the view reads it through getInforelListData after updateInforelListView(index). Both request
 * objects are kept and reused, so each call overwrites the filters set by the previous one.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetInforelClassList;
import cmj.baselibrary.data.request.ReqGetInforelList;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelClassListActivityContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 简介：分类信息列表Presenter
 */

public class InforelClassListActivityPresenter implements InforelClassListActivityContract.Presenter {

    int hid; //分类id

    private ReqGetInforelList reqInforelList;
    ReqGetInforelClassList reqInforelClassList;

    private InforelClassListActivityContract.View mView;
    private List<GetInforelListResult> mData;
    public static final int pageSize = 15;

    public InforelClassListActivityPresenter(InforelClassListActivityContract.View mView, int hid) {
        this.mView = mView;
        this.hid = hid;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        getClassInformation();
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void requestData(final int index, int hid, String address, int scid, String orderby) {
        if (reqInforelList == null) {
            reqInforelList = new ReqGetInforelList();
            reqInforelList.pagesize = pageSize;
        }

        reqInforelList.pageindex = index;
        reqInforelList.hid = hid;
        // address must not be null because it is dereferenced here. The label 全部 is sent as an
        // empty string instead of the label text.
        reqInforelList.address = address.equals("全部") ? "" : address; //地区
        reqInforelList.scid = scid; // 内容分类id
        // The sort label is turned into a code by getOrderby. For example, 价格最低 becomes 3, and any
        // label outside the four known ones becomes 0.
        reqInforelList.orderby = getOrderby(orderby);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelList(reqInforelList, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelListResult> getInforelListResults) {
                // The list is replaced rather than appended, so only the latest page is held.
                // index is passed to the view along with the update.
                mData = getInforelListResults;
                mView.updateInforelListView(index);
            }
        }, true));
    }

    /**
     * Maps the four sort titles from getClassInformation to codes 1 to 4, in the same order as the
     * list; any other string gives 0. A null val throws, because a switch on a String dereferences
     * it.
     */
    int getOrderby(String val) {
        switch (val) {
            case "最新发布":
                return 1;
            case "价格最高":
                return 2;
            case "价格最低":
                return 3;
            case "随机推荐":
                return 4;
            default:
                return 0;

        }
    }

    @Override
    public List<GetInforelListResult> getInforelListData() {
        return mData;
    }

    @Override
    public void getClassInformation() {

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getCityArea(null, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelCityAreaResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelCityAreaResult> getInforelCityAreaResults) {
                mView.getCityArea(getInforelCityAreaResults);
            }

        }, true));

        // reqInforelClassList is shared with getClassList. If getClassList has already set hid,
        // this call sends that hid again instead of a blank request.
        if (reqInforelClassList == null)
            reqInforelClassList = new ReqGetInforelClassList();
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelClassList(reqInforelClassList, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelClassListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetInforelClassListResult> getInforelClassListResults) {
                mView.getInforelClassListData(getInforelClassListResults);
            }
        }, true));

        // The sort titles are built locally and handed to the view inside this call, without a
        // network request. Their order must stay in step with the codes in getOrderby.
        List<String> title = new ArrayList<>();
        {
            title.add("最新发布");
            title.add("价格最高");
            title.add("价格最低");
            title.add("随机推荐");
            mView.getInforelInformationData(title);
        }
    }

    @Override
    public void getClassList(int hid) {
        if (reqInforelClassList == null)
            reqInforelClassList = new ReqGetInforelClassList();
        reqInforelClassList.hid = hid;
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getInforelClassList(reqInforelClassList, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetInforelClassListResult>() {


            @Override
            public void onProcessResult(ArrayList<GetInforelClassListResult> getInforelClassListResults) {
                // Replies here go to getInforelClassData, not getInforelClassListData, so the view
                // can tell a sub-category reply from the initial category list.
                mView.getInforelClassData(getInforelClassListResults);
            }
        }, true));
    }


}
