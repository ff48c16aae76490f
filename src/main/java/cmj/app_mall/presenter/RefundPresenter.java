/*
 * Sends a refund request that the view builds and tells the view whether it succeeded. The
 * presenter keeps no data of its own; the only result it passes on is the success flag of the
 * response bean, which is given to finishActivity.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.RefundContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqRefundOrder;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;

public class RefundPresenter implements RefundContract.Presenter {
	private RefundContract.View mView;

	public RefundPresenter(RefundContract.View view) {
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
	public void requestData(ReqRefundOrder req) {
		ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).refundOrder(req
				, new SimpleArrayCallBack(mView, new ProcessArrayCallBack() {
					@Override
					public void onProcessResult(ArrayList result) {

					}

					@Override
					public void onProcessResultBean(BaseArrayResult result) {
						// The result's data list is not used; only the success flag of the whole
						// response decides what finishActivity receives.
						mView.finishActivity(result.isSuccessRequest());
					}
				}));
	}
}
