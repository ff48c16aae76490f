/*
 * Sends a new nickname for the current user to the server and closes the view when the update
 * succeeds. The name is stored before the request goes out, so getUserName returns it even if the
 * update later fails or no reply comes.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.NotifyUserNameContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqUpdateUserInfo;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class NotifyUserNamePresenter implements NotifyUserNameContract.Presenter {

    private NotifyUserNameContract.View view;

    /**
     * Set when notifyUserName is called, not when the server confirms it.
     */
    private String userName;

    public NotifyUserNamePresenter(NotifyUserNameContract.View view) {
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
    public String getUserName() {
        return userName;
    }

    @Override
    public void notifyUserName(String userName) {
        this.userName = userName;
        ReqUpdateUserInfo info = new ReqUpdateUserInfo();
        info.setUserid(BaseApplication.getInstance().getUserId());
        info.setNickname(userName);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).updateUserInfo(info, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The reply is checked for null before isSuccessRequest; a failed update leaves
                // the view open.
                if (result != null && result.isSuccessRequest()) {
                    view.onFinish();
                }
            }
        }));
    }
}
