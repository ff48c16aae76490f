/*
 * Presenter for a show detail screen that requests the show's details and its paged comments, and
 * sends likes, comments and reports through ApiClient. Request results are kept in fields, and the
 * view is told to refresh; it then reads the data back through getShowDetailsData and
 * getCommentListData. The constructor registers the presenter with the view, and bindPresenter
 * starts the loading.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.ShowDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class ShowDetailsPresenter implements ShowDetailContract.Presenter {


    private ShowDetailContract.View mView;
    private String showId;
    /**
     * When false, no detail request is made, so mData stays null unless it is set elsewhere.
     */
    private boolean isReload;

    /**
     * Holds only the most recently fetched page, because each response replaces the whole list.
     */
    private List<GetCommentListResult> mCommentData;
    private GetShowListResult mData;

    public ShowDetailsPresenter(ShowDetailContract.View view, String showId, boolean isReload) {
        mView = view;
        this.showId = showId;
        this.isReload = isReload;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // When isReload is false, the view refreshes at once without any detail request.
        if (!isReload) {
            mView.updateShowDetailsView();
        } else {
            //请求服务器详情数据
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getShowDetail("{\"userid\":" + (BaseApplication.getInstance().isLogin() ? BaseApplication.getInstance().getUserId_2() : "0") + ",\"showid\":" + showId + "}", new SimpleArrayCallBack(mView, new ProcessArrayCallBack<GetShowListResult>() {
                @Override
                public void onProcessResult(ArrayList<GetShowListResult> results) {
                    // Only the first element of the returned list is kept as the show's details.
                    mData = results.get(0);
                    mView.updateShowDetailsView();
                }
            }, true));
        }
        // Page 1 of the comments is requested in both branches, without waiting for the detail
        // request.
        getCommentListDataFromNet(1);
    }

    @Override
    public void onDetach() {
        // Drops the view reference so that the presenter stops holding on to the view.
        if (mView != null) mView = null;
    }


    /**
     * 从网络获取评论数据
     */
    @Override
    public void getCommentListDataFromNet(int index) {
        // The page size is fixed at 10. For example, index 2 with showId "15" gives
        // {"pageindex":2,"pagesize":10,"showid":15}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getShowCommentList("{\"pageindex\":" + index + ",\"pagesize\":10,\"showid\":" + showId + "}", new SimpleArrayCallBack(mView, new ProcessArrayCallBack<GetCommentListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetCommentListResult> results) {
                mCommentData = results;
                mView.updateCommentList();
            }
        }, true));
    }

    /**
     * 点赞
     */
    @Override
    public void goSupport() {
        // Sends the same userid/showid body as the detail request. On a result it refreshes the
        // comment list, not the detail view.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addShowSupport("{\"userid\":" + (BaseApplication.getInstance().isLogin() ? BaseApplication.getInstance().getUserId_2() : "0") + ",\"showid\":" + showId + "}", new SimpleArrayCallBack(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList results) {
                mView.updateCommentList();
            }
        }, true));
    }

    @Override
    public GetShowListResult getShowDetailsData() {
        return mData;
    }

    @Override
    public List<GetCommentListResult> getCommentListData() {
        return mCommentData;
    }

    @Override
    public void addComment(ReqAddComment reqAddComment) {
        // Only onProcessResultBean reacts. It passes the response's gift field to the view when
        // isSuccessRequest is true.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addShowComment(reqAddComment, new SimpleArrayCallBack(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList results) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (result.isSuccessRequest()) {
                    mView.addCommentSuccess(result.gift);
                }
            }
        }));
    }

    @Override
    public void reportComment(ReqCommentReport reqCommentReport) {
        // A null request shows an error toast and returns before any network call is made.
        if (reqCommentReport == null) {
            mView.showToastTips("举报出错", true);
            return;
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).reportShowComment(reqCommentReport, new SimpleArrayCallBack(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList results) {
            }
        }));
    }

    @Override
    public void addSupport(ReqComment reqComment) {
        if (reqComment == null) {
            mView.showToastTips("点赞出错", true);
            return;
        }
        // The empty onProcessResult means a successful like makes no view update here.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).supportShowComment(reqComment, new SimpleArrayCallBack(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList results) {
            }
        }));
    }
}
