/*
 * Sends a sex change for the current user to the server. Only after a successful response does it
 * update both the label on screen and the user record cached on the application object.
 * bindPresenter loads nothing, so this screen works from data it already has.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.UserMessageContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqUpdateUserInfo;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * description: 用户信息功能模块Presenter类
 */

public class UserMessagePresenter implements UserMessageContract.Presenter {
    private UserMessageContract.View mView;

    public UserMessagePresenter(UserMessageContract.View view) {
        mView = view;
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
    public void updateSex(final int sex) {
        ReqUpdateUserInfo param = new ReqUpdateUserInfo();
        param.setUserid(BaseApplication.getInstance().getUserId_2());
        param.setUsersex(sex);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).updateUserInfo(param, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            // The result list is ignored; success is judged from the whole result bean in
            // onProcessResultBean.
            @Override
            public void onProcessResult(ArrayList data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (result != null && result.isSuccessRequest()) {
                    // 0 shows as 女 and every other value as 男, so 1 gives 男.
                    mView.updateSexView(sex == 0 ? "女" : "男");
                    BaseApplication mBase = BaseApplication.getInstance();
                    // Changes only the sex on the cached user and writes the record back through
                    // setUserData, so later reads of the cached user carry the new value.
                    GetMemberMessageResult user = mBase.getUserData();
                    user.setSex(sex);
                    mBase.setUserData(user);
                }
            }
        }, true));
    }
}
