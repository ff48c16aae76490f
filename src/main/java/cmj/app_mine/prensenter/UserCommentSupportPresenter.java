/*
 * Loads one page at a time of either the user's comment records or their support records, chosen
 * once by the constructor flag, and hands the result to the view. Both request methods share a
 * single request object. It is built on first use with the current user id and a page size of 10,
 * and after that only its page index changes. Each successful page replaces the stored list
 * instead of adding to it. The view reads the list back through the matching getter after
 * updateView.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.UserCommentSupportContract;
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

/**
 * description: 用户我的评论支持功能模块Presenter类
 */

public class UserCommentSupportPresenter implements UserCommentSupportContract.Presenter {
    private UserCommentSupportContract.View mView;
    /**
     * Fixed at construction; decides which list bindPresenter requests as page 1.
     */
    private boolean isComment;
    private List<GetSystemMessageResult> mCommentData;
    private List<GetSystemMessageResult> mSupportData;
    /**
     * Shared by both request methods; whichever runs first fixes the user id and page size for
     * every later call.
     */
    private ReqCommonOne req;

    public UserCommentSupportPresenter(UserCommentSupportContract.View view, boolean isComment) {
        mView = view;
        this.isComment = isComment;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        if (isComment) {
            requestCommentData(1);
        } else {
            requestSupportData(1);
        }
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public List<GetSystemMessageResult> getCommentData() {
        return mCommentData;
    }

    @Override
    public void requestCommentData(final int index) {
        // Built lazily, so the user id is read only on the first request made through this
        // presenter.
        if (req == null) {
            req = new ReqCommonOne();
            req.setUserid(BaseApplication.getInstance().getUserId_2());
            req.setPagesize(10);
        }
        req.setPageindex(index);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserCommentList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetSystemMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetSystemMessageResult> data) {
                // Replaces the previous list with this page alone, so getCommentData returns only
                // the most recently fetched page.
                mCommentData = data;
                mView.updateView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Only the first page shows the empty state on a failed result and stores the
                // response's gift field under the preference key UserCommentActivity; later pages
                // do neither.
                if (index == 1) {
                    if (!result.isSuccessRequest()) {
                        mView.showEmptyState();
                    }
                    SPUtils.getInstance().put("UserCommentActivity", result.gift);
                }
            }
        }, true));
    }

    @Override
    public List<GetSystemMessageResult> getSupportData() {
        return mSupportData;
    }

    @Override
    public void requestSupportData(final int index) {
        if (req == null) {
            req = new ReqCommonOne();
            req.setUserid(BaseApplication.getInstance().getUserId_2());
            req.setPagesize(10);
        }
        req.setPageindex(index);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserSupportList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetSystemMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetSystemMessageResult> data) {
                mSupportData = data;
                mView.updateView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // A failed first page here does not show the empty state; only the gift field is
                // stored, under the key UserSupportActivity.
                if (index == 1) {
                    SPUtils.getInstance().put("UserSupportActivity", result.gift);
                }
            }
        }, true));
    }
}
