/*
 * Drives a password reset screen: it asks the server to send an SMS code to a phone number, keeps
 * the code the server returns, and submits the reset request. sendSmsCode stores the returned code
 * in mCode and tells the view to update its timer view. resetPassword sends an already prepared
 * request and reports success or failure back to the view. bindPresenter does nothing, so no
 * request is made until the view calls one of these methods.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.ResetPasswordContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqFindPassword;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class ResetPasswordPresenter implements ResetPasswordContract.Presenter {

    private ResetPasswordContract.View mView;
    /**
     * Code taken from the last successful send; null until then, and overwritten by each later
     * successful send.
     */
    private String mCode;

    public ResetPasswordPresenter(ResetPasswordContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void sendSmsCode(String phone, int type) {
        ReqSendSmsCode req = new ReqSendSmsCode();
        req.setMobile(phone);
        req.setType(type);
        // The list result of this array callback is ignored; only the response envelope is used.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).sendSmsCode(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList resultData) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Only state 1 counts as a sent code; any other state leaves mCode and the view
                // unchanged.
                if (result.state == 1) {
                    mCode = result.gift;
                    mView.updateTimeView();
                }
            }
        }, true));
    }

    @Override
    public String getSmsCode() {
        return mCode;
    }

    @Override
    public void resetPassword(ReqFindPassword reqFindPassword) {
        // A null request fails at once with the same toast used for a server failure, and no
        // network call is made.
        if (reqFindPassword == null) {
            mView.showToastTips("密码重置失败", false);
            return;
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).findPwd(reqFindPassword, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList resultData) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The base handling runs first, before this method checks for success.
                super.onProcessResultBean(result);
                if (result.isSuccessRequest()) {
                    mView.resetPassword();
                } else {
                    mView.showToastTips("密码重置失败", false);
                }
            }
        }));

    }
}
