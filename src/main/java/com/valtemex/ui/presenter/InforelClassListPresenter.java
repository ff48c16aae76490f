/*
 * Feeds a filtered, paged listing screen. It first loads the filter choices: city areas, classes,
 * and a fixed list of sort labels. It then fetches pages of posts that match the chosen filters.
 * bindPresenter starts with getClassInformation. requestData fills one reused request per page and
 * stores the latest page in listData, which the view reads through getInforelListData after being
 * told the page index. getClassList loads the sub-list for a chosen class id into the view.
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

public class InforelClassListPresenter implements InforelClassListActivityContract.Presenter{
	private InforelClassListActivityContract.View view;
	/**
	 * The fixed number of items requested per page; it is set only once, when the list request is
	 * first built.
	 */
	public static final int PAGE_SIZE = 15;
	private ReqGetInforelList listRequest;
	private List<GetInforelListResult> listData;
	ReqGetInforelClassList classListRequest;
	int hid;

	public InforelClassListPresenter(InforelClassListActivityContract.View view,int hid) {
		this.view = view;
		this.hid = hid;
		view.setPresenter(this);
	}

	@Override
	public void bindPresenter() {
		getClassInformation();
	}

	@Override
	public void onDetach() {
		if(view != null){
			view = null;
		}
	}

	@Override
	public void requestData(int pageIndex,int hid, String address, int scid, String orderBy) {
		// The request object is created once and reused, so each call must overwrite every filter
		// field, which the lines below do.
		if(listRequest == null){
			listRequest = new ReqGetInforelList();
			listRequest.pagesize = PAGE_SIZE;
		}
		listRequest.pageindex = pageIndex;
		listRequest.hid = hid;
		// The label 全部 is sent as an empty address; any other label is sent as given.
		listRequest.address = address.equals("全部")?"":address;
		listRequest.scid = scid;
		listRequest.orderby = toOrderBy(orderBy);
		ApiClient.getApiClientInstance(BaseApplication.getAppContext()).getInforelList(listRequest,
				new SimpleArrayCallBack<GetInforelListResult>(view,
						new ProcessArrayCallBack<GetInforelListResult>() {
							@Override
							public void onProcessResult(ArrayList<GetInforelListResult> list) {
								// Each response replaces listData with that page alone, and
								// pageIndex is passed on so the view knows which page it holds.
								listData = list;
								view.updateInforelListView(pageIndex);
							}
						}, true));
	}

	// Maps a sort label to the request's orderby code; unknown labels give 0
	int toOrderBy(String msg){
		// Labels must match exactly; for example, 价格最低 yields 3.
		switch (msg) {
			case "最新发布":
				return 1;
			case "价格最高":
				return 2;
			case "价格最低":
				return 3;
			case "随机推荐":
				return 4;
		}
		return 0;
	}

	@Override
	public List<GetInforelListResult> getInforelListData() {
		return listData;
	}

	@Override
	public void getClassInformation() {

		ApiClient.getApiClientInstance(BaseApplication.getAppContext()).getCityArea(null,
				new SimpleArrayCallBack<GetInforelCityAreaResult>(view,
						new ProcessArrayCallBack<GetInforelCityAreaResult>() {
							@Override
							public void onProcessResult(ArrayList<GetInforelCityAreaResult> list) {
								view.getCityArea(list);
							}
						}, true));


		// This request object is shared with getClassList, so a hid set there is still in it when
		// this call runs again.
		if(classListRequest == null){
			classListRequest = new ReqGetInforelClassList();
		}
		ApiClient.getApiClientInstance(BaseApplication.getAppContext()).getInforelClassList(classListRequest,
				new SimpleArrayCallBack<GetInforelClassListResult>(view,
						new ProcessArrayCallBack<GetInforelClassListResult>() {
							@Override
							public void onProcessResult(ArrayList<GetInforelClassListResult> list) {
								view.getInforelClassListData(list);
							}
						}, true));
		// These labels must stay identical to the cases in toOrderBy, or the chosen sort falls
		// back to 0. They reach the view at once, before either network response.
		List<String> informationData = new ArrayList<>();
		informationData.add("最新发布");
		informationData.add("价格最高");
		informationData.add("价格最低");
		informationData.add("随机推荐");
		view.getInforelInformationData(informationData);
	}

	@Override
	public void getClassList(int hid) {
		if(classListRequest == null){
			classListRequest = new ReqGetInforelClassList();
		}
		classListRequest.hid = hid;
		ApiClient.getApiClientInstance(BaseApplication.getAppContext()).getInforelClassList(classListRequest,
				new SimpleArrayCallBack<GetInforelClassListResult>(view,
						new ProcessArrayCallBack<GetInforelClassListResult>() {
							@Override
							public void onProcessResult(ArrayList<GetInforelClassListResult> list) {
								view.getInforelClassData(list);
							}
						}, true));
	}
}
