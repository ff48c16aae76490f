/*
 * Loads system messages for the current user, 10 per page. bindPresenter asks for page 1.
 * requestSystemMessageData reuses one request object, sets only its page index, and its callback
 * stores the latest page in mData and refreshes the view. For page 1 the gift field of the
 * response envelope is also saved through SPUtils under the key "SystemMessageActivity".
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.SystemMessageContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetSystemMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemMessagePresenter implements SystemMessageContract.Presenter {
    private SystemMessageContract.View mView;
    /**
     * Built once with the user id and a page size of 10, then reused for every page.
     */
    private ReqCommonOne req;
    private List<GetSystemMessageResult> mData;

    public SystemMessagePresenter(SystemMessageContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestSystemMessageData(1);

    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public List<GetSystemMessageResult> getSystemMessageData() {
        return mData;
    }

    @Override
    public void requestSystemMessageData(int index) {
        if (req == null) {
            req = new ReqCommonOne();
            req.setUserid(BaseApplication.getInstance().getUserId_2());
            req.setPagesize(10);
        }
        req.setPageindex(index);
        ApiClient.getApiClientInstance(BaseApplication.getInstance())
                .getSystemMessage(req, new SimpleArrayCallBack<>(mView,
                        new ProcessArrayCallBack<GetSystemMessageResult>() {
                            @Override
                            public void onProcessResult(ArrayList<GetSystemMessageResult> resultData) {
                                // Replaces the stored list with the latest page.
                                mData = resultData;
                                mView.updateView();
                            }

                            @Override
                            public void onProcessResultBean(BaseArrayResult resultBean) {
                                // Only the first page's response writes the stored gift value, so
                                // fetching later pages does not overwrite it; index is captured
                                // from the method argument, so each callback sees the page it
                                // asked for.
                                if (index == 1) {
                                    SPUtils.getInstance().put("SystemMessageActivity", resultBean.gift);
                                }
                            }
                        }, true));
    }
}
