/*
 * Fetches the current user's dynamic list page by page, filtered by the type given to the
 * constructor, and pushes each page to the view through updateListView. The request object is
 * built once with that type, the user id and a page size of 10; later calls only change the page
 * index. A failed first page clears the stored list and refreshes the view, so the view can show
 * an empty list.
 */
package cmj.app_mine.prensenter;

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
 * description: 用户动态列表功能模块Presenter类
 */

public class UserDynamicPresenter implements UserDynamicContract.Presenter {
    private UserDynamicContract.View mView;
    private int type;
    /**
     * Holds only the most recent page returned; each successful response replaces it.
     */
    private List<GetUserDynamicResult> data;
    private ReqGetUserDynamicList req;

    public UserDynamicPresenter(UserDynamicContract.View view, int type) {
        mView = view;
        this.type = type;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestDynamicData(1);
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public List getListData() {
        // Returns null before the first response arrives and after a failed first page.
        return data;
    }

    @Override
    public void requestDynamicData(final int index) {
        if (req == null) {
            req = new ReqGetUserDynamicList();
            req.setConntype(type);
            req.setPagesize(10);
            req.setUserid(BaseApplication.getInstance().getUserId_2());
        }
        req.setPageindex(index);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserDynamicList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetUserDynamicResult>() {
            @Override
            public void onProcessResult(ArrayList<GetUserDynamicResult> data) {
                UserDynamicPresenter.this.data = data;
                mView.updateListView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Only a failed first page clears the data; a failed later page leaves the stored
                // list as it was.
                if (index == 1 && !result.isSuccessRequest()) {
                    UserDynamicPresenter.this.data = null;
                    mView.updateListView();
                }
            }
        }));
    }
}
