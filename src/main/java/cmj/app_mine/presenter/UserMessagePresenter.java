/*
 * Changes the user's sex on the server and, on success, shows the change in the view and in the
 * app's cached user info. bindPresenter does nothing, and updateSex is the only action.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.UserMessageContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqUpdateUserInfo;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class UserMessagePresenter implements UserMessageContract.Presenter
{
    private UserMessageContract.View view;

    public UserMessagePresenter(UserMessageContract.View view)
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

    //更改性别
    @Override
    public void updateSex(final int sex)
    {
        ReqUpdateUserInfo req = new ReqUpdateUserInfo();
        req.setUserid(BaseApplication.getInstance().getUserId());
        req.setUsersex(sex);

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).updateUserInfo(req, new SimpleArrayCallBack(view, new ProcessArrayCallBack()
        {
            @Override
            public void onProcessResultBean(BaseArrayResult resultBean)
            {
                // The view label and the cache change only after the server confirms success, so a
                // failed request leaves both as they were.
                if (resultBean != null && resultBean.isSuccessRequest())
                {
                    // Maps 0 to the female label and every other value to the male label.
                    view.updateSexView(sex == 0 ? "女" : "男");
                    BaseApplication application = BaseApplication.getInstance();
                    // Edits the cached user object and stores it back, so the rest of the app sees
                    // the new sex.
                    GetMemberMessageResult result = application.getUserInfo();
                    result.setSex(sex);
                    application.setUserInfo(result);
                }
            }

            @Override
            public void onProcessResult(ArrayList result)
            {

            }
        }, true));

    }

}
