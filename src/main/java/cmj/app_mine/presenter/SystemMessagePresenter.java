/*
 * Lists system messages page by page and deletes either the selected messages or all of them. One
 * request object, holding the user id and page size 10, is reused, and only its page index changes
 * between calls. A delete whose response has state 1 triggers a reload of page 1. That reload
 * replaces the list and saves the response's gift value under a fixed preference key.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.SystemMessageContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.request.ReqDelSystemMsg;
import cmj.baselibrary.data.result.GetSystemMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：系统消息 处理
 */

public class SystemMessagePresenter implements SystemMessageContract.Presenter {
    private SystemMessageContract.View view;
    private List<GetSystemMessageResult> messages;
    private ReqCommonOne messageRequest;

    public SystemMessagePresenter(SystemMessageContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }


    @Override
    public void bindPresenter() {
        requestSystemMessageData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetSystemMessageResult> getSystemMessageData() {
        return messages;
    }


    @Override
    public void requestSystemMessageData(final int pageIndex) {
        // Built once, so the user id is read from the application at that moment and not refreshed
        // on later pages.
        if (messageRequest == null) {
            messageRequest = new ReqCommonOne();
            messageRequest.setUserid(BaseApplication.getInstance().getUserId());
            messageRequest.setPagesize(10);
        }
        messageRequest.setPageindex(pageIndex);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getSystemMessage(messageRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetSystemMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetSystemMessageResult> result) {
                // Each page replaces the stored list rather than appending to it.
                messages = result;
                view.updateView();
            }
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Only the first page's gift value is written to preferences, under the key
                // SystemMessageActivity.
                if (pageIndex == 1) {
                    SpUtil.getInstance().put("SystemMessageActivity", result.gift);
                }
            }
        }, true));
    }

    /**
     * With isDeleteAll the data list is not read; otherwise it must be non-null, since it is
     * iterated.
     */
    @Override
    public void delSystemMessage(boolean isDeleteAll, List<GetSystemMessageResult> data) {
        ReqDelSystemMsg request = new ReqDelSystemMsg();
        request.userid = LoginUtil.getInstance().getUserId();
        if (isDeleteAll) {
            request.isdelall = 1;
        } else {
            // Selected pids are joined with a trailing comma, e.g. selected items 5 and 9 give
            // "5,9,".
            StringBuilder ids = new StringBuilder();
            for (GetSystemMessageResult item : data) {
                if (item.getSelect()) {
                    ids.append(item.getPid()+",");
                }
            }
            // If nothing is selected, a toast asks the user to choose messages and no request is
            // sent.
            if (ids.length()>0) {
                request.isdelall = 0;
                request.ids=ids.toString();
            } else {
                view.showToastTips("请选择需要删除的消息");
                return;
            }
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getSystemMessage(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // A response with state 1 reloads page 1 so the list reflects the deletion.
                if (result.state == 1) {
                    requestSystemMessageData(1);
                }
            }
        }));
    }
}
