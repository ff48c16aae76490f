/*
 * Drives a detail screen for one post: its details, its comment pages, a like on the post, and
 * adding, reporting and liking comments. bindPresenter either fetches the details over the network
 * or, when the constructor flag says not to, refreshes the view at once. Either way it then loads
 * comment page 1. Responses are stored in showDetails and commentList, the view is told to
 * refresh, and it reads them through the two getters. Request bodies for the details, the comment
 * pages and the post like are JSON strings built by hand from the user id and showId.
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

public class ShowDetailPresenter implements ShowDetailContract.Presenter {
    private ShowDetailContract.View view;

    /**
     * When false, showDetails is never filled, so getShowDetailsData returns null.
     */
    private boolean fetchFromNet;
    private String showId;

    // 动态详情数据
    private GetShowListResult showDetails;
    // 动态评论数据
    private List<GetCommentListResult> commentList;

    /**
     * The view receives this presenter before any data exists, so both getters return null until
     * responses arrive.
     */
    public ShowDetailPresenter(ShowDetailContract.View view, String id, boolean isFromNet) {
        this.view = view;
        this.showId = id;
        this.fetchFromNet = isFromNet;

        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // A logged-out user is sent as user 0, and both ids are inserted without quotes: showId 42
        // gives {"userid":0,"showid":42}.
        if (!fetchFromNet) {
            view.updateShowDetailsView();
        } else {
            // 获取动态详情
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getShowDetail(
                    "{\"userid\":" + (BaseApplication.getInstance().isLogin() ? BaseApplication.getInstance().getUserId() : "0") + ",\"showid\":" + showId + "}",
                    new SimpleArrayCallBack<GetShowListResult>(view,
                            new ProcessArrayCallBack<GetShowListResult>() {
                                @Override
                                public void onProcessResult(ArrayList<GetShowListResult> dataList) {
                                    // Only the first item is kept, and the detail response must
                                    // hold at least one.
                                    showDetails = dataList.get(0);
                                    view.updateShowDetailsView();
                                }
                            }, true)
            );
        }
        // 获取动态评论
        getCommentListDataFromNet(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void getCommentListDataFromNet(int index) {
        // Always asks for 10 comments per page. Each response replaces commentList, so after page
        // 2 loads the list holds only page 2.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getShowCommentList(
                "{\"pageindex\":" + index + ",\"pagesize\":10,\"showid\":" + showId + "}",
                new SimpleArrayCallBack<GetCommentListResult>(view,
                        new ProcessArrayCallBack<GetCommentListResult>() {
                            @Override
                            public void onProcessResult(ArrayList<GetCommentListResult> dataList) {
                                commentList = dataList;
                                view.updateCommentList();
                            }
                        }, true)
        );
    }

    @Override
    public void goSupport() {
        // Uses the same JSON shape as the detail request, with user 0 when logged out.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addShowSupport(
                "{\"userid\":" + (BaseApplication.getInstance().isLogin() ? BaseApplication.getInstance().getUserId() : "0") + ",\"showid\":" + showId + "}",
                new SimpleArrayCallBack(view,
                        new ProcessArrayCallBack() {
                            @Override
                            public void onProcessResultBean(BaseArrayResult result) {
                                super.onProcessResultBean(result);
                                // The post's like view refreshes only when the server answers with
                                // state 1; any other state changes nothing here beyond the base
                                // handling.
                                if (result.state == 1) {
                                    view.updateShowSupportView();
                                }
                            }

                            @Override
                            public void onProcessResult(ArrayList dataList) {
                            }
                        }, true)
        );
    }

    @Override
    public GetShowListResult getShowDetailsData() {
        return showDetails;
    }

    @Override
    public List<GetCommentListResult> getCommentListData() {
        return commentList;
    }

    /**
     * 发表评论
     *
     * @param request 发表评论请求体
     */
    @Override
    public void addComment(ReqAddComment request) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addShowComment(
                request,
                new SimpleArrayCallBack(view,
                        new ProcessArrayCallBack() {
                            @Override
                            public void onProcessResultBean(BaseArrayResult result) {
                                // The server message is passed on without checking result.state.
                                view.addCommentSuccess(result.msg);
                            }

                            @Override
                            public void onProcessResult(ArrayList dataList) {

                            }
                        }
                )
        );
    }

    /**
     * 举报一条被评论内容
     *
     * @param request 举报评论请求体
     */
    @Override
    public void reportComment(ReqCommentReport request) {
        // A null request shows a tip and sends nothing.
        if (request == null) {
            view.showToastTips("举报出错", true);
            return;
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).reportShowComment(
                request,
                new SimpleArrayCallBack(view,
                        new ProcessArrayCallBack() {
                            // Any returned items are ignored.
                            @Override
                            public void onProcessResult(ArrayList dataList) {

                            }
                        }
                )
        );
    }

    /**
     * 给一条被评论内容点赞
     *
     * @param request 点赞请求体
     */
    @Override
    public void addSupport(ReqComment request) {
        // As in reportComment, a null request shows a tip and sends nothing.
        if (request == null) {
            view.showToastTips("点赞出错", true);
            return;
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).supportShowComment(
                request,
                new SimpleArrayCallBack(view,
                        new ProcessArrayCallBack() {
                            @Override
                            public void onProcessResultBean(BaseArrayResult result) {
                                super.onProcessResultBean(result);
                                // Only tells the view to refresh; commentList itself is not
                                // fetched again.
                                view.updateCommentList();
                            }

                            @Override
                            public void onProcessResult(ArrayList dataList) {

                            }
                        }
                )
        );
    }
}
