/*
 * Drives the login screen with two paths: phone number and password, or a third-party identity
 * given as app and openid. The password path checks the input locally and stops at the first
 * failed check with a toast, so no request is sent for bad input. Both paths store the returned
 * member data, record default times, set the activity result and finish the screen. The view's
 * context must be an Activity, because both success handlers cast it.
 */
package cmj.app_mine.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cmj.app_mine.contract.LoginContract;
import cmj.app_mine.util.ActivityTimeRecorder;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGoLogin;
import cmj.baselibrary.data.request.ReqOtherLogin;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import app.baselibrary.util.RegexUtils;

import java.util.ArrayList;

/**
 * @packages: cmj.app_mine.presenter
 * @description: 登录界面的Presenter
 */
public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View loginView;

    public LoginPresenter(LoginContract.View loginView) {
        this.loginView = loginView;
        this.loginView.setPresenter(this);
    }

    @Override
    public void onDetach() {
        if (loginView != null) {
            loginView = null;
        }
    }

    @Override
    public void goLogin() {
        // Both values are read from the view at the moment of the call, so the view must still be
        // attached.
        String account = loginView.getAccountContent();
        String password = loginView.getPassword();

        // The checks run in a fixed order, empty account, then mobile format, then empty password,
        // and each failure returns early with its own message.
        if (TextUtils.isEmpty(account)) {
            loginView.showToastTips("请输入手机号");
            return;
        }

        if (!RegexUtils.isMobileExact(account)) {
            loginView.showToastTips("手机号不存在");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            loginView.showToastTips("请输入密码");
            return;
        }

        ApiClient.getApiClientInstance(loginView.getContext())
                .goLogin(new ReqGoLogin(account, password),
                        new SimpleArrayCallBack<GetMemberMessageResult>(loginView,
                                new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> result) {
                // The first returned member record becomes the application's logged-in user before
                // the screen closes.
                BaseApplication.getInstance().setLoginUserData(result.get(0));
                ActivityTimeRecorder.recordDefaultTimes();
                ((Activity)loginView.getContext()).setResult(4096);
                ((Activity)loginView.getContext()).finish();
            }
        },true));
    }

    @Override
    public void bindPresenter() {
        //do nothing
    }

    @Override
    public void goOtherLogin(OtherLoginMessage otherLoginMessage) {

        // The request carries only the app and openid taken from the third-party login data.
        ReqOtherLogin request = new ReqOtherLogin();
        request.setApp(otherLoginMessage.getApp());
        request.setOpenid(otherLoginMessage.getOpenid());

        ApiClient.getApiClientInstance(BaseApplication.getInstance())
                .goOtherLogin(request, new SimpleArrayCallBack<>(loginView, new ProcessArrayCallBack<GetMemberMessageResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMemberMessageResult> result) {
                        BaseApplication.getInstance().setLoginUserData(result.get(0));
                        ActivityTimeRecorder.recordDefaultTimes();
                        ((Activity)loginView.getContext()).setResult(4096);
                        ((Activity)loginView.getContext()).finish();
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // A response that is not a successful request sends the user to phone
                        // binding instead of finishing the screen.
                        if(!result.isSuccessRequest()){
                            loginView.goBindingPhone();
                        }
                    }
                }));
    }
}
