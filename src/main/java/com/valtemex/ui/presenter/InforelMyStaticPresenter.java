/*
 * Fetches one user's statistics for its screen. bindPresenter asks for the user id given to the
 * constructor, and the returned list goes straight to updateInforelMyStaticView. The request
 * object is built on first use and reused, with only its user id rewritten on each call.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetInforelMyStatic;
import cmj.baselibrary.data.result.GetInforelMyStaticResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelMyStaticActivityContract;

import java.util.ArrayList;

public class InforelMyStaticPresenter implements InforelMyStaticActivityContract.Presenter{
	private InforelMyStaticActivityContract.View view;
	public static final int PAGE_SIZE = 15;
	ReqGetInforelMyStatic myStaticRequest;
	int userId;

	public InforelMyStaticPresenter(InforelMyStaticActivityContract.View view,int userId) {
		this.userId = userId;
		this.view = view;
		view.setPresenter(this);
	}

	@Override
	public void bindPresenter() {
		// Called with the constructor's user id; requestData can also be called directly with
		// another id.
		requestData(userId);
	}

	@Override
	public void onDetach() {
		if(view != null){
			view = null;
		}
	}

	@Override
	public void requestData(int userId) {
		if(myStaticRequest == null){
			myStaticRequest = new ReqGetInforelMyStatic();
		}
		// The user id is the only field set, so a reused request carries only the latest id.
		myStaticRequest.userid = userId;
		ApiClient.getApiClientInstance(BaseApplication.getAppContext()).getMyStatic(myStaticRequest,
				new SimpleArrayCallBack<GetInforelMyStaticResult>(view,
						new ProcessArrayCallBack<GetInforelMyStaticResult>() {
							@Override
							public void onProcessResult(ArrayList<GetInforelMyStaticResult> list) {
								view.updateInforelMyStaticView(list);
							}
						}, true));
	}
}
