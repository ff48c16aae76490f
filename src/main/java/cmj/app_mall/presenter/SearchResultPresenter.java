/*
 * Runs one keyword search against either the collage list or the product list, chosen by the flag
 * given at construction. A single request object is built lazily on the first call, holding a page
 * size of 10 and the search word, and later calls only change its page index. Each response
 * replaces the stored list of its kind with that page alone, and the view is told to refresh. The
 * view reads the list that matches the mode, since the other one stays null.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.SearchResultContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetMallGoodsListBean;
import cmj.baselibrary.data.result.GetMallCollageListResult;
import cmj.baselibrary.data.result.GetMallProductListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPresenter implements SearchResultContract.Presenter {
	private SearchResultContract.View mView;
	private String searchWord;
	private boolean isCollage;
	private ReqGetMallGoodsListBean req;
	private List<GetMallProductListResult> mProductData;
	private List<GetMallCollageListResult> mCollageData;

	public SearchResultPresenter(SearchResultContract.View view, String searchWord, boolean isCollage) {
		this.mView = view;
		this.searchWord = searchWord;
		// The mode flag is set after the view is registered, so the view must not start a request
		// from inside setPresenter.
		mView.setPresenter(this);
		this.isCollage = isCollage;
	}

	@Override
	public void bindPresenter() {
		// The first page is page 1; paging calls from the view pass higher indices.
		requestData(1);
	}

	@Override
	public void onDetach() {
		if (mView != null) {
			this.mView = null;
		}
	}

	@Override
	public void requestData(int pageIndex) {
		//初始化
		if (searchWord != null) {
			// Reusing the request means its search key and page size are fixed for the life of the
			// presenter; only the page index is rewritten below. For example, requestData(3) sends
			// page 3 with size 10 and the original key.
			if (req == null) {
				req = new ReqGetMallGoodsListBean();
				req.setPagesize(10);
				req.setSearchkey(searchWord);
			}
			req.setPageindex(pageIndex);
			if (isCollage) {
				ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getCollageList(req,
						new SimpleArrayCallBack<GetMallCollageListResult>(mView, new ProcessArrayCallBack<GetMallCollageListResult>() {
							@Override
							public void onProcessResult(ArrayList<GetMallCollageListResult> result) {
								mCollageData = result;
								mView.updateSearchResultList();
							}
						}));
			} else {
				ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getProductList(req,
						new SimpleArrayCallBack<GetMallProductListResult>(mView, new ProcessArrayCallBack<GetMallProductListResult>() {
							@Override
							public void onProcessResult(ArrayList<GetMallProductListResult> result) {
								mProductData = result;
								mView.updateSearchResultList();
							}
						}));
			}
		}
	}

	@Override
	public List<GetMallCollageListResult> getCollageData() {
		return mCollageData;
	}

	@Override
	public List<GetMallProductListResult> getProductData() {
		return mProductData;
	}
}
