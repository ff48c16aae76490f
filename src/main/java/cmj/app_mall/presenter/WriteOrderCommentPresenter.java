/*
 * Uploads comment images one file at a time and submits an order comment. uploadImg starts a
 * separate upload for each picked media item whose compressed file exists, and every successful
 * upload stores its returned URL in a single field and asks the view to update an image item.
 * Because that field holds only the latest successful URL, the view must read getImgUrl inside
 * each updateImgItem call to collect all of them. addComment sends a comment request the view
 * builds and refreshes the view on success.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.WriteOrderCommentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAddMallComment;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.network.api.ApiMallClient;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WriteOrderCommentPresenter implements WriteOrderCommentContract.Presenter {

	private WriteOrderCommentContract.View mView;
	/**
	 * Latest URL returned by a successful upload; each new success overwrites it.
	 */
	private String img;

	public WriteOrderCommentPresenter(WriteOrderCommentContract.View view) {
		this.mView = view;
		mView.setPresenter(this);
	}

	@Override
	public void bindPresenter() {

	}

	@Override
	public void onDetach() {
		if (mView != null) {
			this.mView = null;
		}
	}

	@Override
	public void uploadImg(List<LocalMedia> list) {
		for (LocalMedia media : list) {
			// Uses the compressed path of each item, so the media must have been compressed before
			// this call.
			File file = new File(media.getCompressPath());
			// Items whose compressed file is missing are skipped with no callback, so the view
			// receives fewer updates than items picked.
			if (file.exists()) {
				ApiClient.getApiClientInstance(BaseApplication.getInstance()).uploadImage(file, new SimpleCallBack<>(mView, new ProcessCallBack<BaseResult>() {
					@Override
					public void onProcessResult(BaseResult result) {
					}

					@Override
					public void onProcessResultBean(BaseResult result) {
						// An upload counts only when the bean is non-null with state 1; its
						// message carries the image URL.
						if (result != null && result.state == 1) {
							img = result.msg;
							mView.updateImgItem();
						}
					}
				}));
			}
		}
	}

	@Override
	public void addComment(ReqAddMallComment req) {
		ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).addOrderComment(req, new SimpleArrayCallBack(mView, new ProcessArrayCallBack() {
			@Override
			public void onProcessResult(ArrayList result) {

			}

			@Override
			public void onProcessResultBean(BaseArrayResult result) {
				// Only a successful response triggers updateView; a failed one produces no call
				// from here.
				if (result.isSuccessRequest()) {
					mView.updateView();
				}
			}
		}));
	}

	@Override
	public String getImgUrl() {
		return img;
	}
}
