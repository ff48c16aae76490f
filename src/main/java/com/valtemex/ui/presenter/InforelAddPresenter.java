/*
 * Drives the add-post screen by turning view calls into API requests and handing each response to
 * a matching view update method. requestData submits the form taken from view.getInfroelAdd. The
 * other methods load the class list, the sub-list for a class id, the field list for a type id,
 * and the city areas. Every request goes through the shared ApiClient with the view passed to the
 * callback wrapper. Results arrive later on the callback, not as return values.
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

public class InforelAddPresenter implements InforelAddActivityContract.Presenter{
	private InforelAddActivityContract.View view;
	private List<GetInforelClassListResult> classList;
	ReqGetInforelClassList classListRequest;
	ReqGetInforelFieldList fieldListRequest;

	/**
	 * Registers itself on the view at once, so the view can call into the presenter as soon as
	 * this presenter is built.
	 */
	public InforelAddPresenter(InforelAddActivityContract.View view) {
		this.view = view;
		view.setPresenter(this);
	}

	@Override
	public void bindPresenter() {

	}

	/**
	 * Drops the reference to the view so the presenter no longer holds it once the screen is gone.
	 */
	@Override
	public void onDetach() {
		if(view != null){
			view = null;
		}
	}

	@Override
	public void requestData() {
		// Only the whole result bean is used here: onProcessResult is left empty and the view
		// receives the full BaseArrayResult.
		ApiClient.getApiClientInstance(BaseApplication.getAppContext()).setInforelAdd(view.getInfroelAdd(),
				new SimpleArrayCallBack<>(view,
						new ProcessArrayCallBack() {
							@Override
							public void onProcessResult(ArrayList list) {
							}

							@Override
							public void onProcessResultBean(BaseArrayResult baseArrayResult) {
								view.updateInforelAddView(baseArrayResult);
							}
						}, true));
	}

	@Override
	public void getClassListData() {
		// This is a fresh request with no hid set, unlike getClasScidData, which fills hid on the
		// same field before sending.
		classListRequest = new ReqGetInforelClassList();
		ApiClient.getApiClientInstance(BaseApplication.getAppContext()).getInforelClassList(classListRequest,
				new SimpleArrayCallBack<GetInforelClassListResult>(view,
						new ProcessArrayCallBack<GetInforelClassListResult>() {
							@Override
							public void onProcessResult(ArrayList<GetInforelClassListResult> list) {
								view.updateInforelClassListView(list);
							}
						}, true));
	}

	@Override
	public void getFieldListData(int typeId) {
		fieldListRequest = new ReqGetInforelFieldList();
		// The type id is sent as the request's hid.
		fieldListRequest.hid = typeId;
		ApiClient.getApiClientInstance(BaseApplication.getAppContext()).getInforelFieldList(fieldListRequest,
				new SimpleArrayCallBack<>(view,
						new ProcessArrayCallBack() {
							@Override
							public void onProcessResult(ArrayList list) {

							}

							@Override
							public void onProcessResultBean(BaseArrayResult baseArrayResult) {
								view.updateInforelFieldListView(baseArrayResult);
							}
						}, true));
	}

	@Override
	public void getCityAreaListData() {
		// The city area call takes no request object, so null is passed.
		ApiClient.getApiClientInstance(BaseApplication.getAppContext()).getCityArea(null,
				new SimpleArrayCallBack<GetInforelCityAreaResult>(view,
						new ProcessArrayCallBack<GetInforelCityAreaResult>() {
							@Override
							public void onProcessResult(ArrayList<GetInforelCityAreaResult> list) {
								view.updateInforelAreaListView(list);
							}
						}, true));
	}

	@Override
	public void getClasScidData(int hid) {
		classListRequest = new ReqGetInforelClassList();
		classListRequest.hid=hid;
		ApiClient.getApiClientInstance(BaseApplication.getAppContext()).getInforelClassList(classListRequest,
				new SimpleArrayCallBack<GetInforelClassListResult>(view,
						new ProcessArrayCallBack<GetInforelClassListResult>() {
							@Override
							public void onProcessResult(ArrayList<GetInforelClassListResult> list) {
								view.updateInforelClassScidView(list);
							}
						}, true));
	}
}
