/*
 * Requests an SMS verification code for a phone number and keeps the code the server returns. On a
 * reply with state 1 the code from the gift field is stored and the view refreshes its timer
 * display through updateTimeView. getNewSmsCode returns that stored code, or null until such a
 * reply has arrived.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.NotifyPhoneContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class NotifyPhonePresenter implements NotifyPhoneContract.Presenter {

    private NotifyPhoneContract.View view;

    /**
     * Holds the code from the latest state-1 reply; each successful send overwrites it.
     */
    private String smsCode;

    public NotifyPhonePresenter(NotifyPhoneContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void sendSmsCode(String phone, int type) {
        ReqSendSmsCode code = new ReqSendSmsCode();
        code.setMobile(phone);
        // The type is passed through unchanged into the request.
        code.setType(type);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).sendSmsCode(code, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Other states leave both the stored code and the timer view untouched.
                if (result.state == 1) {
                    smsCode = result.gift;
                    view.updateTimeView();
                }
            }
        },true));
    }

    @Override
    public String getNewSmsCode() {
        return smsCode;
    }
}
