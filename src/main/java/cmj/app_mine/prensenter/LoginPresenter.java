/*
 * Handles account-and-password login and third-party login for a login screen. goLogin checks the
 * phone number and password in order, shows one tip and stops at the first failure, and otherwise
 * posts the credentials. On success, both login paths store the first returned member record as
 * the app's user data, set result code 4096 on the hosting Activity and close it. A third-party
 * login whose response is not a successful request sends the user to phone binding instead.
 */
package cmj.app_mine.prensenter;

import android.app.Activity;
import android.text.TextUtils;

import cmj.app_mine.contract.LoginContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGoLogin;
import cmj.baselibrary.data.request.ReqOtherLogin;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.RegexUtils;

import java.util.ArrayList;

public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View mView;

    public LoginPresenter(LoginContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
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
    public void goLogin() {

        // Both values are read from the view before any check runs.
        String account=mView.getAccountContent();
        String password=mView.getPassword();
        if(TextUtils.isEmpty(account)){
            mView.showToastTips("请输入手机号");
            return;
        }

        // A non-empty account must also pass the exact mobile-number check. The password is
        // checked only after the account, so when both are empty only the phone-number tip is
        // shown.
        if(!RegexUtils.isMobileExact(account)){
            mView.showToastTips("手机号不存在");
            return;
        }
        if(TextUtils.isEmpty(password)){
            mView.showToastTips("请输入密码");
            return;
        }
        ReqGoLogin req=new ReqGoLogin(account,password);
        ApiClient.getApiClientInstance(mView.getContext()).goLogin(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                // The view's context is cast to Activity, so this presenter works only with a view
                // whose context is an Activity.
                BaseApplication.getInstance().setUserData(data.get(0));
                ((Activity)mView.getContext()).setResult(4096);
                ((Activity)mView.getContext()).finish();

            }
        }, true));
    }
    /**
     * 第三方登录
     */
    @Override
    public void goOtherLogin(OtherLoginMessage result) {
        ReqOtherLogin req=new ReqOtherLogin();
        // Only the provider app and openid from the third-party result are sent.
        req.setApp(result.getApp());
        req.setOpenid(result.getOpenid());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).goOtherLogin(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                BaseApplication.getInstance().setUserData(data.get(0));
                ((Activity)mView.getContext()).setResult(4096);
                ((Activity)mView.getContext()).finish();
            }
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Any unsuccessful response routes to goBindingPhone; a successful response does
                // nothing in this handler.
                if(!result.isSuccessRequest()){//未绑定手机号
                    mView.goBindingPhone();
                }
            }
        }));
    }

}
