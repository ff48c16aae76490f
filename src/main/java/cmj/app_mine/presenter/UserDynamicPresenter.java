/*
 * Loads the user's dynamic list page by page for one conntype value fixed at construction. A
 * single request holding that value, the user id and page size 10 is built on first use, and only
 * its page index changes afterwards. Each page delivered to onProcessResult replaces the stored
 * list and refreshes the view. A failed first page clears the list and refreshes, so no earlier
 * data stays on screen.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.UserDynamicContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetUserDynamicList;
import cmj.baselibrary.data.result.GetUserDynamicResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：用户动态 处理
 */

public class UserDynamicPresenter implements UserDynamicContract.Presenter {
    private UserDynamicContract.View view;
    private ReqGetUserDynamicList dynamicRequest;
    private List<GetUserDynamicResult> dynamicList;
    private int connType;

    /**
     * connType is copied into the request only when the request is first built.
     */
    public UserDynamicPresenter(UserDynamicContract.View v, int connType) {
        this.view = v;
        this.connType = connType;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestDynamicData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    /**
     * Returns a raw List of GetUserDynamicResult items, which is null before any response.
     */
    @Override
    public List getListData() {
        return dynamicList;
    }

    @Override
    public void requestDynamicData(final int pageIndex) {
        if (dynamicRequest == null) {
            dynamicRequest = new ReqGetUserDynamicList();
            dynamicRequest.setConntype(connType);
            dynamicRequest.setPagesize(10);
            dynamicRequest.setUserid(BaseApplication.getInstance().getUserId());
        }
        dynamicRequest.setPageindex(pageIndex);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserDynamicList(dynamicRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetUserDynamicResult>() {
            @Override
            public void onProcessResult(ArrayList<GetUserDynamicResult> result) {
                dynamicList = result;
                view.updateListView();
            }
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Failures on later pages leave the current list untouched.
                if (pageIndex == 1) {
                    if(!result.isSuccessRequest()){
                        dynamicList=null;
                        view.updateListView();
                    }
                }
            }
        }));
    }
}
