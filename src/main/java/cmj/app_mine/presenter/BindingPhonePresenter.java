/*
 * Drives phone binding in two steps: sending an SMS code, then submitting a registration request.
 * sendSmsCode keeps the code the server returns in its gift field so the view can read it through
 * getSmsCode, and it starts the countdown through updateTimeView. bindingPhone sends the request;
 * on data it stores the first returned member as the app's user info, sets the activity result to
 * 4096 and finishes the activity, while the result-bean callback shows the binding state or a
 * failure toast.
 */
package cmj.app_mine.presenter;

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

public class BindingPhonePresenter implements BindingPhoneContract.Presenter
{
    private BindingPhoneContract.View view;
    /**
     * Null until a send succeeds with state 1; a send that comes back with any other state leaves
     * the previous value and the countdown untouched.
     */
    private String smsCode;

    public BindingPhonePresenter(BindingPhoneContract.View view)
    {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter()
    {

    }

    @Override
    public void onDetach()
    {
        if (view != null)
        {
            view = null;
        }
    }

    //发送短信
    @Override
    public void sendSmsCode(String tel, int smsType)
    {
        ReqSendSmsCode req = new ReqSendSmsCode();
        req.setMobile(tel);
        req.setType(smsType);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).sendSmsCode(req, new SimpleArrayCallBack(view, new ProcessArrayCallBack()
        {
            @Override
            public void onProcessResultBean(BaseArrayResult resultBean)
            {
                if (resultBean.state == 1)
                {
                    smsCode = resultBean.gift;
                    view.updateTimeView();
                }
            }

            @Override
            public void onProcessResult(ArrayList result)
            {

            }
        }, true));
    }

    //拿验证码
    @Override
    public String getSmsCode()
    {
        return smsCode;
    }

    //绑定手机号
    @Override
    public void bindingPhone(ReqOtherRegister req)
    {
        // A null request fails locally with the same toast as a server failure, and no network
        // call is made.
        if (req == null)
        {
            view.showToastTips("绑定手机号失败", false);
            return;
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).goOtherRegister(req, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetMemberMessageResult>()
        {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> result)
            {
                // Assumes the result holds at least one member; only the first is kept.
                BaseApplication.getInstance().setUserInfo(result.get(0));
                ((Activity) view.getContext()).setResult(4096);
                ((Activity) view.getContext()).finish();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult resultBean)
            {
                // The base handling runs first, then the view shows the binding state or the
                // failure toast depending on isSuccessRequest.
                super.onProcessResultBean(resultBean);
                if (resultBean.isSuccessRequest())
                {
                    view.bindingView();
                }
                else
                {
                    view.showToastTips("绑定手机号失败", false);
                }
            }
        }));
    }

}
