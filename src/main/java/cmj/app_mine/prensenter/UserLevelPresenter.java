/*
 * Loads two independent things for the level screen: the agreement list for atype 3 and the
 * current user's member record. requestData starts both requests back to back. The responses can
 * arrive in either order, so each one triggers its own view refresh: updateView for the list and
 * updateUserMessageView for the user. The view then reads the matching getter.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.UserLevelContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 我的等级功能模块Presenter类
 */

public class UserLevelPresenter implements UserLevelContract.Presenter {
    private UserLevelContract.View mView;
    private List<GetAgreementResult> mData;
    private GetMemberMessageResult mUserData;

    public UserLevelPresenter(UserLevelContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        //调用Model层方法获取数据，然后通知View进行处理
        requestData();
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
            // Clears the cached agreement list along with the view; mUserData is kept.
            mData = null;
        }
    }

    @Override
    public List<GetAgreementResult> getListData() {
        return mData;
    }

    @Override
    public void requestData() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getAgreementList("{\"atype\":3}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetAgreementResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAgreementResult> data) {
                mData = data;
                mView.updateView();
            }
        }));

        // The user id is joined into a JSON string built by hand, so an id of 42 yields
        // {"userid":42}, with the value written bare and not quoted.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserData("{\"userid\":" + BaseApplication.getInstance().getUserId_2() + "}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                // Keeps only the first record, which assumes the response list holds at least one
                // entry.
                mUserData = data.get(0);
                mView.updateUserMessageView();
            }
        }));
    }

    @Override
    public GetMemberMessageResult getUserData() {
        return mUserData;
    }
}
