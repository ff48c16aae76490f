/*
 * Backs a withdrawal screen for a distribution account. bindPresenter fetches the current user's
 * account info and stores the first element for the view to read. requestSmsCode sends a
 * verification SMS and keeps the message of a successful response as the code, which getMobileCode
 * returns and which stays null until a send succeeds. postWithdraw submits a request the view
 * builds and closes the screen when the server reports success.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.WithdrawContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqCommonTwo;
import cmj.baselibrary.data.request.ReqDistributionWithDraw;
import cmj.baselibrary.data.result.GetDistributionUserInfo;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;

public class WithdrawPresenter implements WithdrawContract.Presenter {
	private WithdrawContract.View mView;
	private GetDistributionUserInfo mData;
	private String code;

	public WithdrawPresenter(WithdrawContract.View view) {
		this.mView = view;
		mView.setPresenter(this);
	}

	@Override
	public void bindPresenter() {
		// The account lookup is keyed only by the current user's id from the application instance.
		ReqCommonTwo req = new ReqCommonTwo();
		req.setUserid(BaseApplication.getInstance().getUserId_2());
		ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getDistributionAccount(req
				, new SimpleArrayCallBack<GetDistributionUserInfo>(mView, new ProcessArrayCallBack<GetDistributionUserInfo>() {
					@Override
					public void onProcessResult(ArrayList<GetDistributionUserInfo> result) {
						// Relies on at least one account record in the response; only the first is
						// kept.
						mData = result.get(0);
						mView.updateView();
					}
				}, true));
	}

	@Override
	public void onDetach() {
		if (mView != null) {
			this.mView = null;
		}

	}

	@Override
	public void requestSmsCode(String phone) {
		// The request body is built by concatenating the phone number into a JSON-style string, so
		// the value is inserted exactly as passed in.
		ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).sendSmsCode("{'usermobile':" + phone + "}"
				, new SimpleArrayCallBack(mView, new ProcessArrayCallBack() {
					@Override
					public void onProcessResult(ArrayList result) {
					}

					@Override
					public void onProcessResultBean(BaseArrayResult result) {
						// Success here is judged by state equal to 1 rather than isSuccessRequest,
						// and the message field of that response becomes the stored code.
						if (result.state == 1) {
							code = result.msg;
							mView.showToastTips("发送成功");
						}
					}
				}, true));
	}

	@Override
	public void postWithdraw(ReqDistributionWithDraw req) {
		// A null request returns without any network call or feedback to the view.
		if(req==null){
			return;
		}
		ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).withDraw(req, new SimpleArrayCallBack(mView, new ProcessArrayCallBack() {
			@Override
			public void onProcessResult(ArrayList result) {

			}

			@Override
			public void onProcessResultBean(BaseArrayResult result) {
				// A null bean shows a failure toast; a non-null bean that is not successful shows
				// nothing.
				if (result == null) {
					mView.showToastTips("提现失败");
					return;
				}
				if (result.isSuccessRequest()) {
					// On success the server message is shown before the screen is closed.
					mView.showToastTips(result.msg);
					mView.finishActivity();
				}
			}
		}));
	}

	@Override
	public GetDistributionUserInfo getDistributionUserInfo() {
		return this.mData;
	}

	@Override
	public String getMobileCode() {
		return code;
	}

	@Override
	public String getWithdrawData() {
		return null;
	}
}
