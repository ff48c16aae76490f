/*
 * Loads one mall order by the order id given at construction and hands it to a contract view, and
 * can also load its logistics record or cancel it. Each request runs through the mall API client
 * and an array callback that keeps only the first element of the result and then tells the view to
 * redraw. The view pulls the stored values back through the getters, so a getter returns null
 * until its matching response has arrived. Cancelling does not change local state itself; it
 * re-runs the detail request so the view shows the order's new state.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.ProductOrderContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqOrederCommon;
import cmj.baselibrary.data.result.GetLogisticsListResult;
import cmj.baselibrary.data.result.GetMallOrderDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;

public class ProductOrderPresenter implements ProductOrderContract.Presenter {
	private ProductOrderContract.View mView;
	private String orderid;
	private GetMallOrderDetailsResult mData;
	private GetLogisticsListResult mLogisticsData;

	/**
	 * Registers itself with the view right away, so the view can reach this presenter before any
	 * request has been made.
	 */
	public ProductOrderPresenter(String orderid, ProductOrderContract.View view) {
		this.orderid = orderid;
		this.mView = view;
		mView.setPresenter(this);
	}

	@Override
	public void bindPresenter() {
		// The same order id is sent on every detail request, so calling this again refetches the
		// same order.
		ReqOrederCommon req = new ReqOrederCommon();
		req.setOrderid(orderid);
		ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getOrderDetails(req
				, new SimpleArrayCallBack(mView, new ProcessArrayCallBack<GetMallOrderDetailsResult>() {
					@Override
					public void onProcessResult(ArrayList<GetMallOrderDetailsResult> result) {
						// Relies on the detail response holding at least one element; any elements
						// after the first are ignored.
						mData = result.get(0);
						mView.updateOrderView();
					}
				}));
	}

	@Override
	public void onDetach() {
		if (mView != null) {
			this.mView = null;
		}
	}

	@Override
	public GetMallOrderDetailsResult getOrederData() {
		return mData;
	}

	@Override
	public void requestLogistics() {
		ReqOrederCommon req = new ReqOrederCommon();
		req.setOrderid(orderid);
		// Works like the detail request but fills a separate field and triggers a separate view
		// update, so logistics and details can arrive in either order.
		ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).scanOrderLogistics(req
				, new SimpleArrayCallBack(mView, new ProcessArrayCallBack<GetLogisticsListResult>() {
					@Override
					public void onProcessResult(ArrayList<GetLogisticsListResult> result) {
						mLogisticsData = result.get(0);
						mView.updateLogisticsView();
					}
				}));
	}

	@Override
	public GetLogisticsListResult getLogisticsData() {
		return mLogisticsData;
	}

	@Override
	public void requestCancleOrder() {
		ReqOrederCommon req = new ReqOrederCommon();
		req.setOrderid(orderid);
		// Unlike the read requests, cancelling also sends the current user's id taken from the
		// application instance.
		req.setUserid(BaseApplication.getInstance().getUserId_2());
		ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).cancelOrder(req
				, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
					@Override
					public void onProcessResult(ArrayList result) {
						// The array returned by the cancel call is not read; success is reflected
						// by reloading the order through bindPresenter, which calls
						// updateOrderView again.
						bindPresenter();
					}
				}));
	}
}
