/*
 * Loads one news article for the details screen and handles the reader's actions on it:
 * commenting, liking the article or a comment, and collecting it. bindPresenter picks the requests
 * by mode. Mode 1 fetches only the cloud-media article. Any other mode fetches the ordinary
 * article, the side ad list and the first page of hot comments. Each response is stored in a field
 * and the view is told to redraw, and the view then reads the data back through the getters.
 * onDetach clears the view reference, and the ad and comment callbacks check for null before using
 * it.
 */
package cmj.app_news.ui.news.presenter;

import android.text.TextUtils;

import cmj.app_news.ui.news.contract.NewsDetailsActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCollectOrUnCollect;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqGetAdList;
import cmj.baselibrary.data.request.ReqGetCommentList;
import cmj.baselibrary.data.request.ReqGetNewsDetails;
import cmj.baselibrary.data.request.ReqSupportNews;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetNewsDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiAdClient;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情
 */

public class NewsDetailsPresenter implements NewsDetailsActivityContract.Presenter {

    /**
     * Set in the constructor, which also registers this presenter with the view; onDetach sets it
     * back to null.
     */
    private NewsDetailsActivityContract.View view;

    /**
     * ID
     */
    private String newsId;

    /**
     * 详情
     */
    private GetNewsDetailsResult newsDetails;

    /**
     * 评论列表
     */
    private List<GetCommentListResult> commentList;

    /**
     * Built on the first requestCommentData call and reused after that, so between pages only the
     * page index changes.
     */
    private ReqGetCommentList commentRequest;

    /**
     * 广告列表
     */
    private List<GetAdListResult> adList;

    /**
     * Built by the first requestCollect call and reused for every later toggle, so it keeps the
     * news id and user id read at that time.
     */
    private ReqCollectOrUnCollect collectRequest;

    /**
     * 模式(1：云媒体模式，其他为普通模式)
     */
    private int mode;

    /**
     * The view must be non-null here, because setPresenter is called on it straight away.
     */
    public NewsDetailsPresenter(NewsDetailsActivityContract.View view, String newsId, int mode) {
        this.view = view;
        this.newsId = newsId;
        this.mode = mode;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // A null or empty id stops the whole load, so no details, ad or comment request is sent.
        if (TextUtils.isEmpty(newsId)) {
            view.showToastTips("新闻走丢啦");
            return;
        }

        // 详情请求
        ReqGetNewsDetails details = new ReqGetNewsDetails(newsId, BaseApplication.getInstance().isLogin() ? BaseApplication.getInstance().getUserInfo().getUserid() : "0", "android");
        // Cloud-media mode skips the ad and comment-list requests that the other branch sends.
        if (mode == 1) { // 云媒体
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getCloudNewsDetails(details, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsDetailsResult>() {
                @Override
                public void onProcessResult(ArrayList<GetNewsDetailsResult> list) {
                    // Only the first element of the result list is used as the article. An empty
                    // or null list leaves newsDetails unchanged, and the view is not refreshed.
                    if (list != null && list.size() > 0) {
                        newsDetails = list.get(0);
                        view.updateNewsDetailsView();
                    }
                }

                @Override
                public void onProcessResultBean(BaseArrayResult bean) {
                    // 若有积分，则显示新增积分dialog
                    if (bean.isSuccessRequest() && !TextUtils.isEmpty(bean.gift)) {
                        view.showAddGoldDialog(bean.gift);
                    }
                }
            },true));
        } else {
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getNewsDetails(details, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsDetailsResult>() {
                @Override
                public void onProcessResult(ArrayList<GetNewsDetailsResult> list) {
                    if (list != null && list.size() > 0) {
                        newsDetails = list.get(0);
                        view.updateNewsDetailsView();
                    }
                }

                @Override
                public void onProcessResultBean(BaseArrayResult bean) {
                    // 若有积分，则显示新增积分dialog
                    if (bean.isSuccessRequest() && !TextUtils.isEmpty(bean.gift)) {
                        view.showAddGoldDialog(bean.gift);
                    }
                }
            },true));

            // 广告请求
            ReqGetAdList list = new ReqGetAdList("detailsleft", BaseApplication.getInstance().getUserId());
            // The ad callback is given null as its view argument, so the update below checks that
            // the presenter's view is still attached.
            ApiAdClient.getApiClientInstance(BaseApplication.getInstance()).getAdList(list, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<GetAdListResult>() {
                @Override
                public void onProcessResult(ArrayList<GetAdListResult> list) {
                    // Stored as received, even when empty, before the view is told to redraw the
                    // ad area.
                    adList = list;
                    if (view != null) {
                        view.updateAdView();
                    }
                }
            }));

            // 评论列表
            requestCommentData(1);
        }
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public GetNewsDetailsResult getNewsDetailsData() {
        return newsDetails;
    }

    @Override
    public List<GetCommentListResult> getCommentList() {
        return commentList;
    }

    @Override
    public List<GetAdListResult> getAdList() {
        return adList;
    }

    @Override
    public void requestCommentData(final int pageIndex) {
        // User id, hot-only flag, page size 10 and news id are set only once. After that, a call
        // such as requestCommentData(2) reuses the same object with pageindex 2.
        if (commentRequest == null) {
            commentRequest = new ReqGetCommentList();
            commentRequest.setUserid(BaseApplication.getInstance().getLoginUserId());
            commentRequest.setIshot(1);  // 热门评论
            commentRequest.setPagesize(10);
            commentRequest.setNewsid(newsId);
        }
        commentRequest.setPageindex(pageIndex);

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getCommentList(commentRequest, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<GetCommentListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetCommentListResult> list) {
                // Each response replaces the previous list instead of adding to it, so
                // getCommentList returns only the latest page.
                commentList = list;
                if (view != null) {
                    view.updateHotCommentAdapter();
                }
            }
        }, false));
    }

    @Override
    public void addComment(ReqAddComment comment) {
        // Only the bean callback acts. A successful request passes the returned gift value to the
        // view, and the list result is ignored.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addNewsComment(comment, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                if (bean.isSuccessRequest()) {
                    view.addCommentSuccess(bean.gift);
                }
            }
        }));
    }

    @Override
    public void requestCollect() {
        if (collectRequest == null) {
            collectRequest = new ReqCollectOrUnCollect();
            collectRequest.setConnid(newsId);
            collectRequest.setConntype(0);
            collectRequest.setUserid(BaseApplication.getInstance().getUserId());
        }

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).doCollectOrUnCollect(collectRequest, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                // The view gets true only when the returned state is 1; any other value is passed
                // on as false.
                view.updateCollect(bean.state == 1);
            }
        }));
    }

    @Override
    public void supportNews() {
        // A new request is built on each call, carrying the current news id and user id.
        ReqSupportNews news = new ReqSupportNews();
        news.setNewsid(newsId);
        news.setUserid(BaseApplication.getInstance().getUserId());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).doSupportNews(news, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                // The view is refreshed whatever the outcome, because the bean's success flag is
                // not read here.
                view.updateSupportView();
            }
        }));
    }

    @Override
    public void addCommentSupport(ReqComment comment) {
        // A null comment is reported to the user as a tip, and nothing is sent.
        if (comment == null) {
            view.showToastTips("点赞出错", true);
            return;
        }

        // The callback does no work, so the result is dropped and the view is not updated.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addSupportNewsComment(comment, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {

            }
        }));
    }
}
