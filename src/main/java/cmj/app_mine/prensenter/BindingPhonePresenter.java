/*
 * Drives phone binding in two steps: requesting an SMS code, then submitting the binding request.
 * A successful SMS response stores a value from the result and tells the view to update its timer.
 * The binding response stores the returned member data in the application and closes the hosting
 * screen with result code 4096. The view's context must be an Activity, because it is cast to one
 * to set the result and finish.
 */
package cmj.app_mine.prensenter;

import android.app.Activity;

import cmj.app_mine.contract.BindingPhoneContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqOtherRegister;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class BindingPhonePresenter implements BindingPhoneContract.Presenter {

    private BindingPhoneContract.View mView;
    /**
     * Set only when an SMS request comes back with state 1; null before that.
     */
    private String mCode;

    public BindingPhonePresenter(BindingPhoneContract.View View) {
        this.mView = View;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (mView != null)
            mView = null;
    }


    @Override
    public void sendSmsCode(String phone, int type) {
        ReqSendSmsCode req = new ReqSendSmsCode();
        req.setMobile(phone);
        req.setType(type);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).sendSmsCode(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Any state other than 1 is silently ignored, leaving mCode and the timer view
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
    public void bindingPhone(ReqOtherRegister req) {
        // A null request short-circuits with a failure toast and makes no network call.
        if (req == null) {
            mView.showToastTips("绑定手机号失败", false);
            return;
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).goOtherRegister(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> list) {
                // Only the first element of the list is stored as the user data.
                BaseApplication.getInstance().setUserData(list.get(0));
                ((Activity) mView.getContext()).setResult(4096);
                ((Activity) mView.getContext()).finish();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                super.onProcessResultBean(result);
                // Success calls bindingView, and any failure shows the same generic failure toast.
                if (result.isSuccessRequest())
                    mView.bindingView();
                else
                    mView.showToastTips("绑定手机号失败", false);
            }
        }));
    }
}
