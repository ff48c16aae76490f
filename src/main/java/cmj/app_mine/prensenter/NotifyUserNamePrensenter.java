/*
 * Changes the user's nickname on the server and closes the view once the response reports success.
 * notifyUserName records the name before sending, so getUserName returns the requested name even
 * while the update is pending or after it fails.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.NotifyUserNameContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqUpdateUserInfo;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class NotifyUserNamePrensenter implements NotifyUserNameContract.Presenter {


    private NotifyUserNameContract.View mView;
    private String mName;

    public NotifyUserNamePrensenter(NotifyUserNameContract.View view) {
        this.mView = view;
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
    public String getUserName() {
        return mName;
    }


    @Override
    public void notifyUserName(String userName) {
        mName = userName;

        ReqUpdateUserInfo req = new ReqUpdateUserInfo();
        // Only the user id and nickname are set here, taken from the application and the argument.
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        req.setNickname(userName);

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).updateUserInfo(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseResult) {
                // The null check comes before the success test; any other outcome keeps the view
                // open.
                if (baseResult != null && baseResult.isSuccessRequest()) {
                    mView.onFinish();
                }
            }
        }));
    }
}
