/*
 * Backs the report screen with two calls. addReportData posts the report built by the view and
 * returns the full result bean. requestPicData uploads one local picture and reports the result
 * for that picture's slot. Both use the shared ApiClient and answer through the view's update
 * methods.
 */
package com.valtemex.ui.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.InforelAddReportActivityContract;

import java.io.File;
import java.util.ArrayList;

public class InforelAddReportPresenter implements InforelAddReportActivityContract.Presenter{
	private InforelAddReportActivityContract.View view;

	public InforelAddReportPresenter(InforelAddReportActivityContract.View view) {
		this.view = view;
		view.setPresenter(this);
	}

	@Override
	public void bindPresenter() {

	}

	@Override
	public void onDetach() {
		if(view != null){
			view = null;
		}
	}

	@Override
	public void addReportData() {
		// The report body is read from the view at call time, so the view's form must be ready
		// before this is called.
		ApiClient.getApiClientInstance(BaseApplication.getAppContext()).addInforelReport(view.inforelAddReportData(),
				new SimpleArrayCallBack<>(view,
						new ProcessArrayCallBack() {
							@Override
							public void onProcessResult(ArrayList list) {

							}

							@Override
							public void onProcessResultBean(BaseArrayResult baseArrayResult) {
								view.updateInforelReportView(baseArrayResult);
							}
						}, true));
	}

	@Override
	public void requestPicData(ReqAppSystemPictureAdd data, int position) {
		// picturename is treated as a local file path; if no file exists there, nothing is
		// uploaded and the view gets no callback. The position is echoed back with the result so
		// the view knows which picture it belongs to.
		File file = new File(data.picturename);
		if (file.exists()) {
			ApiClient.getApiClientInstance(BaseApplication.getAppContext()).uploadImage(file, new SimpleCallBack<>(view, new ProcessCallBack() {
				@Override
				public void onProcessResult(Object o) {
				}

				@Override
				public void onProcessResultBean(BaseResult baseResult) {
					view.updateInforelPicView(baseResult, position);
				}
			}));
		}
	}
}
