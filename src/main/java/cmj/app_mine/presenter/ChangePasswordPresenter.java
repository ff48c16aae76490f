/*
 * Checks the change-password form read from the view and, once all three fields are filled and the
 * two new entries match, sends the old and new passwords with the current user id to the server.
 * The checks run in order and stop at the first failure with a toast, so at most one tip shows per
 * attempt. A reply with state 1 closes the view through onFinish.
 */
package cmj.app_mine.presenter;

import android.text.TextUtils;

import cmj.app_mine.contract.NotifyPasswordContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqNotifyPassword;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class ChangePasswordPresenter implements NotifyPasswordContract.Presenter {

    private NotifyPasswordContract.View view;

    /**
     * Registers itself with the view so the view can call changePassword later; the view passed in
     * must be non-null.
     */
    public ChangePasswordPresenter(NotifyPasswordContract.View view) {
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
    public void changePassword() {
        String oldPw = view.getOldPw();
        String newPw = view.getNewPw();
        String newRePw = view.getNewRePw();
        // Each empty field stops here with its own tip, and no request is built.
        if (TextUtils.isEmpty(oldPw)) {
            view.showToastTips("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPw)) {
            view.showToastTips("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(newRePw)) {
            view.showToastTips("请输入确认密码");
            return;
        }
        // Reached only when all three fields are non-empty, so newPw cannot be null here.
        if (!newPw.equals(newRePw)) {
            view.showToastTips("新密码与确认密码不一致");
            return;
        }
        ReqNotifyPassword password = new ReqNotifyPassword();
        password.setOldpwd(oldPw);
        password.setNewpwd(newPw);
        password.setUserid(BaseApplication.getInstance().getUserId());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).notifyPassword(password, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Only state 1 counts as success; any other state leaves the view open.
                if (result.state == 1) {
                    view.onFinish();
                }
            }
        }, true));
    }
}
