/*
 * Validates the password-change form read from the view and, when it passes, sends the old and new
 * passwords with the current user id to the server. Checks run in order: old, new and confirmation
 * present, then new equal to confirmation, and only the first failure is shown as a tip. The
 * screen is closed only when the response state equals 1; the result list itself is not read.
 */
package cmj.app_mine.prensenter;

import android.text.TextUtils;

import cmj.app_mine.contract.NotifyPasswordContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqNotifyPassword;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class NotifyPasswordPresenter implements NotifyPasswordContract.Presenter {

    private NotifyPasswordContract.View mView;

    public NotifyPasswordPresenter(NotifyPasswordContract.View view) {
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
    public void changePassword() {
        String oldPassword = mView.getOldPw();
        String newPassword = mView.getNewPw();
        String newRePassword = mView.getNewRePw();
        if (TextUtils.isEmpty(oldPassword)) {
            mView.showToastTips("请输入原密码");
        } else if (TextUtils.isEmpty(newPassword)) {
            mView.showToastTips("请输入新密码");
        } else if (TextUtils.isEmpty(newRePassword)) {
            mView.showToastTips("请输入确认密码");
        } else if (!newPassword.equals(newRePassword)) {
            mView.showToastTips("新密码与确认密码不一致");
        } else {
            ReqNotifyPassword req = new ReqNotifyPassword();
            req.setOldpwd(oldPassword);
            req.setNewpwd(newPassword);
            req.setUserid(BaseApplication.getInstance().getUserId_2());
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).notifyPassword(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
                @Override
                public void onProcessResult(ArrayList data) {

                }

                @Override
                public void onProcessResultBean(BaseArrayResult baseResult) {
                    // Any state other than 1 leaves the screen open, and no tip is shown from
                    // here.
                    if (baseResult.state == 1) {
                        mView.onFinish();
                    }
                }
            }, true));
        }
    }
}
