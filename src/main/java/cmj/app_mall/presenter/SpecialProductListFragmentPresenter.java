/*
 * Loads the parts of a product page: a centre product block with a title and a paged product list,
 * both from the mall product-list call. It mirrors the collage version, with two reusable requests
 * at place 1 for the centre block and place 2 for the paged list, each response writing its own
 * field and calling its own view update. bindPresenter starts all the requests together, so they
 * may finish in any order. onDetach drops the paged list and both request objects so they are
 * rebuilt on the next request.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.SpecialProductListFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetMallGoodsListBean;
import cmj.baselibrary.data.result.GetMallProductListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

public class SpecialProductListFragmentPresenter implements SpecialProductListFragmentContract.Presenter {
	private SpecialProductListFragmentContract.View mView;
	private ReqGetMallGoodsListBean req0;
	private ReqGetMallGoodsListBean req1;
	/**
	 * Returned by getTopAdView; nothing in this class assigns it.
	 */
	private List<String> mAdData;
	private List<GetMallProductListResult> mData;
	private List<GetMallProductListResult> mCenterData;
	private String mTitle;

	public SpecialProductListFragmentPresenter(SpecialProductListFragmentContract.View view) {
		this.mView = view;
		mView.setPresenter(this);
	}

	@Override
	public void bindPresenter() {
		requestTopAd();
		requestCenterProduct();
		requestProductList(1);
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
	public void requestProductList(int pageIndex) {
		// Built once with place 2 and page size 10; later calls only rewrite the page index, so
		// requestProductList(4) fetches page 4 under the same settings.
		if (req0 == null) {
			req0 = new ReqGetMallGoodsListBean();
			req0.setPlace(2);
			req0.setPagesize(10);
		}
		req0.setPageindex(pageIndex);
		ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getProductList(req0
				, new SimpleArrayCallBack(mView, new ProcessArrayCallBack() {
					@Override
					public void onProcessResult(ArrayList result) {
						// The stored list is replaced by each new page, not extended.
						mData = result;
						mView.updateProductListView();
					}
				}));
	}

	@Override
	public void requestTopAd() {

	}

	@Override
	public void requestCenterProduct() {
		// The centre request sets only place 1, with no page size or index.
		if (req1 == null) {
			req1 = new ReqGetMallGoodsListBean();
			req1.setPlace(1);
		}
		ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getProductList(req1
				, new SimpleArrayCallBack(mView, new ProcessArrayCallBack() {
					@Override
					public void onProcessResult(ArrayList result) {
						mCenterData = result;
						mView.updateCenterProductListView();
					}

					@Override
					public void onProcessResultBean(BaseArrayResult result) {
						// The block title is the message of a successful response bean and stays
						// null until one arrives.
						if (result.isSuccessRequest()) {
							mTitle = result.msg;
							mView.updateCenterTitle();
						}
					}
				}));
	}

	@Override
	public List<String> getTopAdView() {
		return mAdData;
	}

	@Override
	public List<GetMallProductListResult> getProductList() {
		return mData;
	}

	@Override
	public List<GetMallProductListResult> getCenterProduct() {
		return mCenterData;
	}

	@Override
	public String getCenterTitle() {
		return mTitle;
	}
}
