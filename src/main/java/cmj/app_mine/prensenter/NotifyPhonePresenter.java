/*
 * Requests an SMS code for a phone number and remembers the code returned in the response's gift
 * field. sendSmsCode passes the number and type through unchanged. When the response state is 1 it
 * stores the code and calls updateTimeView on the view; any other state changes nothing.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.NotifyPhoneContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class NotifyPhonePresenter implements NotifyPhoneContract.Presenter {


    private NotifyPhoneContract.View mView;
    private String mNewCode;

    public NotifyPhonePresenter(NotifyPhoneContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (mView != null) mView = null;
    }

    @Override
    public void sendSmsCode(String phone, int type) {
        ReqSendSmsCode req = new ReqSendSmsCode();
        req.setMobile(phone);
        req.setType(type);

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).sendSmsCode(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseResult) {

                if (baseResult.state == 1) {
                    mNewCode = baseResult.gift;
                    mView.updateTimeView();
                }

            }
        }, true));

    }

    /**
     * Returns null until a send has succeeded; each later successful send replaces the stored
     * code.
     */
    @Override
    public String getNewSmsCode() {
        return mNewCode;
    }

}
