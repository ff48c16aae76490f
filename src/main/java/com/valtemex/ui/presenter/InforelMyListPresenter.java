/*
 * Loads a paged list of one user's posts, filtered by state and delete flag, and deletes single
 * posts on request. The constructor fixes the user id, state and delete flag, and bindPresenter
 * uses them to fetch page 1. The view reads the latest page through getMyListData after
 * updateInforelMyListView is called. A delete sends the post's id with the same user id and
 * returns the result together with the list position.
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

public class InforelMyListPresenter implements InforelMyListActivityContract.Presenter{
	private InforelMyListActivityContract.View view;
	public static final int PAGE_SIZE = 15;
	/**
	 * Built on the first request and reused; each call overwrites the page and filter fields.
	 */
	ReqGetInforelMyList myListRequest;
	List<GetInforelMyListResult> myListData;
	ReqInforelEdit editRequest;
	ReqInforelDel delRequest;
	int userId;
	int state;
	int delFlag;
	Activity activity;

	public InforelMyListPresenter(InforelMyListActivityContract.View view, Activity activity,int userId,int state,int delFlag) {
		this.userId = userId;
		this.state = state;
		this.delFlag = delFlag;
		this.view = view;
		this.activity = activity;
		view.setPresenter(this);
	}

	@Override
	public void bindPresenter() {
		// Starts from page 1 using the values fixed in the constructor.
		requestData(1, userId, state, delFlag);
	}

	@Override
	public void onDetach() {
		if(view != null){
			view = null;
		}
	}

	@Override
	public void requestData(int pageIndex, int userId, int state, int delFlag) {
		if(myListRequest == null){
			myListRequest = new ReqGetInforelMyList();
			myListRequest.pagesize = PAGE_SIZE;
		}
		myListRequest.pageindex = pageIndex;
		myListRequest.userid = userId;
		myListRequest.state = state;
		myListRequest.isdel = delFlag;
		ApiClient.getApiClientInstance(BaseApplication.getAppContext()).getMyList(myListRequest,
				new SimpleArrayCallBack<GetInforelMyListResult>(view,
						new ProcessArrayCallBack<GetInforelMyListResult>() {
							@Override
							public void onProcessResult(ArrayList<GetInforelMyListResult> list1) {
								// Each response replaces the stored list with just that page.
								myListData = list1;
								view.updateInforelMyListView();
							}
						}, true));
	}

	@Override
	public List<GetInforelMyListResult> getMyListData() {
		return myListData;
	}

	@Override
	public void editData(GetInforelMyListResult data, int position) {
		if(editRequest == null){
			editRequest = new ReqInforelEdit();
		}
	}

	@Override
	public void delData(GetInforelMyListResult data, int position) {
		if(delRequest == null){
			delRequest = new ReqInforelDel();
		}
		// The user id for a delete always comes from the constructor, not from the last
		// requestData arguments.
		delRequest.userid = userId;
		delRequest.infoid = Integer.valueOf(data.id);
		ApiClient.getApiClientInstance(BaseApplication.getAppContext()).delReport(delRequest,
				new SimpleArrayCallBack<>(view,
						new ProcessArrayCallBack() {
							@Override
							public void onProcessResult(ArrayList list) {

							}

							@Override
							public void onProcessResultBean(BaseArrayResult baseArrayResult) {
								// position is handed back with the result so the view can tie it
								// to its row.
								view.updateInforelDelDataView(baseArrayResult, position);
							}
						}, true));
	}
}
