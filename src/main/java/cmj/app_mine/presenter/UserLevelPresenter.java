/*
 * Loads two independent things for the user-level screen: the agreement list, requested with a
 * JSON string whose atype is 3, and the current user's member data. requestData sends both
 * requests together, and bindPresenter calls requestData. Each response updates its own field and
 * its own part of the view, so the two responses may arrive in either order.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.UserLevelContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class UserLevelPresenter implements UserLevelContract.Presenter
{
    private UserLevelContract.View view;

    private List<GetAgreementResult> agreementList;
    private GetMemberMessageResult memberMessage;

    public UserLevelPresenter(UserLevelContract.View view)
    {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter()
    {
        requestData();
    }

    @Override
    public void onDetach()
    {
        if (view != null)
        {
            view = null;
            // Detaching also drops the agreement list, so getListData returns null afterwards
            // until a new response arrives; memberMessage is kept.
            agreementList = null;
        }
    }

    @Override
    public List<GetAgreementResult> getListData()
    {
        return agreementList;
    }

    //请求数据
    @Override
    public void requestData()
    {
        //拿协议
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getAgreementList("{\"atype\":3}", new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetAgreementResult>()
        {
            @Override
            public void onProcessResult(ArrayList<GetAgreementResult> result)
            {
                agreementList = result;
                view.updateView();
            }
        }));
        //刷新用户消息
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserData("{\"userid\":" + BaseApplication.getInstance().getUserId() + "}", new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetMemberMessageResult>()
        {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> result)
            {
                // Assumes at least one result; only the first member is kept.
                memberMessage = result.get(0);
                view.updateUserMessageView();
            }
        }));
    }

    @Override
    public GetMemberMessageResult getUserData()
    {
        return memberMessage;
    }
}
