/*
 * Shows either the user's comment history or support history, chosen once at construction, and
 * deletes single entries from either. Both list requests share one request object with the user id
 * and page size 10, so only the page index differs between calls. Each page response replaces the
 * matching list and refreshes the view, and first-page responses also save the gift value under a
 * screen-specific preference key. The two delete methods likewise share one delete request, whose
 * cid and ctype are overwritten on each call.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.UserCommentSupportContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.request.ReqDelCommentSupHistory;
import cmj.baselibrary.data.result.GetUserCommentSupportResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：用户评论、赞 处理
 */

public class UserCommentSupportPresenter implements UserCommentSupportContract.Presenter {
    private UserCommentSupportContract.View view;
    private List<GetUserCommentSupportResult> comments;
    private List<GetUserCommentSupportResult> supports;
    //是否使用评论接口
    private boolean showComments;
    /**
     * Shared by requestCommentData and requestSupportData; whichever runs first creates it.
     */
    private ReqCommonOne commentRequest;
    /**
     * Created on the first delete; its user id comes from LoginUtil rather than the application
     * instance used for listing.
     */
    private ReqDelCommentSupHistory delHistoryRequest;

    public UserCommentSupportPresenter(UserCommentSupportContract.View view, boolean showComments) {
        this.view = view;
        this.showComments = showComments;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The flag chosen at construction decides which list is loaded, starting at page 1.
        if (showComments) {
            requestCommentData(1);
        } else {
            requestSupportData(1);
        }
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetUserCommentSupportResult> getCommentData() {
        return comments;
    }

    @Override
    public void requestCommentData(final int pageIndex) {
        if (commentRequest == null) {
            commentRequest = new ReqCommonOne();
            commentRequest.setUserid(BaseApplication.getInstance().getUserId());
            commentRequest.setPagesize(10);
        }
        commentRequest.setPageindex(pageIndex);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserCommentList(commentRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetUserCommentSupportResult>() {
            @Override
            public void onProcessResult(ArrayList<GetUserCommentSupportResult> result) {
                // Replaces earlier pages; getCommentData returns null before the first response.
                comments = result;
                view.updateView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Only on page 1: a failed response makes the view show its empty state, and the
                // gift value is saved under UserCommentActivity either way.
                if (pageIndex == 1) {
                    if (!result.isSuccessRequest()) {
                        view.showEmptyState();
                    }
                    SpUtil.getInstance().put("UserCommentActivity", result.gift);
                }
            }
        }, true));
    }

    @Override
    public List<GetUserCommentSupportResult> getSupportData() {
        return supports;
    }


    @Override
    public void requestSupportData(final int pageIndex) {
        // This is the same shared request object as for comments, so its page index is overwritten
        // here too.
        if (commentRequest == null) {
            commentRequest = new ReqCommonOne();
            commentRequest.setUserid(BaseApplication.getInstance().getUserId());
            commentRequest.setPagesize(10);
        }
        commentRequest.setPageindex(pageIndex);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserSupportList(commentRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetUserCommentSupportResult>() {
            @Override
            public void onProcessResult(ArrayList<GetUserCommentSupportResult> result) {
                supports = result;
                view.updateView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The support list saves its first-page gift under UserSupportActivity and, unlike
                // comments, shows no empty state on failure.
                if (pageIndex == 1) {
                    SpUtil.getInstance().put("UserSupportActivity", result.gift);
                }
            }
        }, true));
    }

    @Override
    public void delCommentHistory(GetUserCommentSupportResult item) {
        if (delHistoryRequest == null) {
            delHistoryRequest = new ReqDelCommentSupHistory();
            delHistoryRequest.setUserid(LoginUtil.getInstance().getUserId());
        }
        // cid and ctype come from the item and overwrite the previous delete's values.
        delHistoryRequest.setCid(item.getCid());
        delHistoryRequest.setCtype(item.getCtype());
        // No list reload follows this call.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).delUserCommentHistory(delHistoryRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if(result!=null){
                    int state=result.state;
                }
            }
        }));
    }

    @Override
    public void delSupportHistory(GetUserCommentSupportResult item) {
        if (delHistoryRequest == null) {
            delHistoryRequest = new ReqDelCommentSupHistory();
            delHistoryRequest.setUserid(LoginUtil.getInstance().getUserId());
        }
        // This uses the same field as delCommentHistory, so both kinds of delete carry the same
        // user id.
        delHistoryRequest.setCid(item.getCid());
        delHistoryRequest.setCtype(item.getCtype());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).delUserSupportHistory(delHistoryRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if(result!=null){
                    int state=result.state;
                }
            }
        }));
    }
}
