/*
 * Loads three independent parts of a collage page: a top ad list, a centre collage block with a
 * title, and a paged collage list. bindPresenter starts all three requests at once, and because
 * each writes its own field and calls its own view update, they may complete in any order. Two
 * reusable request objects are kept, one per collage call, with place values 2 for the paged list
 * and 1 for the centre block. onDetach drops the paged list and both request objects, so a later
 * request rebuilds them from scratch.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.SpecialCollageListFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetAdList;
import cmj.baselibrary.data.request.ReqGetMallGoodsListBean;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetMallCollageListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiAdClient;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

public class SpecialCollageListFragmentPresenter implements SpecialCollageListFragmentContract.Presenter {
	private SpecialCollageListFragmentContract.View mView;
	private List<GetAdListResult> mAdData;
	private List<GetMallCollageListResult> mData;
	private List<GetMallCollageListResult> mCenterData;
	/**
	 * Request used by the paged list; built once, then only its page index changes.
	 */
	private ReqGetMallGoodsListBean req0;
	/**
	 * Request used by the centre block; it never gets a page size or index.
	 */
	private ReqGetMallGoodsListBean req1;
	/**
	 * Holds the response message of a successful centre request, shown as the block's title.
	 */
	private String mTitle;

	public SpecialCollageListFragmentPresenter(SpecialCollageListFragmentContract.View view) {
		this.mView = view;
		mView.setPresenter(this);
	}

	@Override
	public void bindPresenter() {
		requestTopAd();
		requestCenterCollage();
		// The list starts at page 1.
		requestCollageList(1);
	}

	@Override
	public void onDetach() {
		if (mView != null) {
			this.mView = null;
		}
		mData = null;
		req0 = null;
		req1 = null;
	}

	@Override
	public void requestCollageList(int pageIndex) {
		if (req0 == null) {
			req0 = new ReqGetMallGoodsListBean();
			// Place 2 with page size 10; requestCollageList(2) then sends the same request with
			// page index 2.
			req0.setPlace(2);
			req0.setPagesize(10);
		}
		req0.setPageindex(pageIndex);
		ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getCollageList(req0
				, new SimpleArrayCallBack(mView, new ProcessArrayCallBack() {
					@Override
					public void onProcessResult(ArrayList result) {
						// Each page replaces the stored list rather than adding to it, so the view
						// sees only the latest page.
						mData = result;
						mView.updateCollageListView();
					}
				}));
	}

	@Override
	public void requestTopAd() {
		// The ad position name and site id are fixed literals here, so every call fetches the same
		// ad slot.
		ReqGetAdList req = new ReqGetAdList("AppMallIndexFocusAd", "");
		req.setSiteid("9999");
		ApiAdClient.getApiClientInstance(BaseApplication.getInstance()).getAdList(req
				, new SimpleArrayCallBack(mView, new ProcessArrayCallBack<GetAdListResult>() {
					@Override
					public void onProcessResult(ArrayList<GetAdListResult> result) {
						mAdData = result;
						mView.updateTopAdView();
					}
				}));
	}

	@Override
	public void requestCenterCollage() {
		if (req1 == null) {
			req1 = new ReqGetMallGoodsListBean();
			req1.setPlace(1);
		}
		ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getCollageList(req1
				, new SimpleArrayCallBack(mView, new ProcessArrayCallBack() {
					@Override
					public void onProcessResult(ArrayList result) {
						mCenterData = result;
						mView.updateCenterCollageListView();
					}

					@Override
					public void onProcessResultBean(BaseArrayResult result) {
						// The title comes from the message field of the whole response bean and is
						// set only when the request counts as successful, so it stays null
						// otherwise.
						if (result.isSuccessRequest()) {
							mTitle = result.msg;
							mView.updateCenterTitle();
						}
					}
				}));
	}

	@Override
	public String getCenterTitle() {
		return mTitle;
	}

	@Override
	public List<GetAdListResult> getTopAdView() {
		return mAdData;
	}

	@Override
	public List<GetMallCollageListResult> getCollageList() {
		return mData;
	}

	@Override
	public List<GetMallCollageListResult> getCenterCollage() {
		return mCenterData;
	}
}
