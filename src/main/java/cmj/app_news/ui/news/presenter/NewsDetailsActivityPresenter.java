/*
 * Loads one article's details and, for ordinary articles, also its side ads and hot comments. It
 * also sends comment, collect and like requests. The value of isCloud picks between two detail
 * endpoints: only 1 selects the cloud endpoint, which loads the details alone. Results are stored
 * in fields that the view reads through the getters after each update call. Several callbacks are
 * built with a null view and check mView themselves before updating.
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
 * 文章详情逻辑
 */

public class NewsDetailsActivityPresenter implements NewsDetailsActivityContract.Presenter {

    private String newsID;
    /**
     * Only the value 1 selects the cloud detail endpoint; any other value uses the regular
     * endpoint plus the ad and comment requests.
     */
    private int isCloud;
    /**
     * Built on the first collect call and reused, keeping the article id, type 0 and the user id
     * read at that time.
     */
    private ReqCollectOrUnCollect reqCollect;
    private ReqGetCommentList reqComment;
    private GetNewsDetailsResult mData;
    private List<GetCommentListResult> mCommentList;
    /**
     * Stays null until the ad response arrives, and is never loaded for cloud articles.
     */
    private List<GetAdListResult> mAdList;// 左侧广告条
    private NewsDetailsActivityContract.View mView;

    public NewsDetailsActivityPresenter(NewsDetailsActivityContract.View view, String newsID, int isCloud) {
        this.mView = view;
        this.newsID = newsID;
        this.isCloud = isCloud;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        if (TextUtils.isEmpty(newsID)) {
            mView.showToastTips("新闻走丢啦");
            return;
        }
        // A user who is not logged in is sent as "0", and the platform is sent as "android".
        ReqGetNewsDetails req = new ReqGetNewsDetails(newsID, BaseApplication.getInstance().isLogin() ? BaseApplication.getInstance().getUserData().getUserid() : "0","android");
        if (isCloud != 1) {
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getNewsDetails(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetNewsDetailsResult>() {

                @Override
                public void onProcessResult(ArrayList<GetNewsDetailsResult> list) {
                    // An empty or null list leaves mData unchanged, and the view is not refreshed.
                    if(list != null && list.size() > 0) {
                        mData = list.get(0);
                        mView.updateNewsDetailsView();
                    }
                }

                @Override
                public void onProcessResultBean(BaseArrayResult result) {
                    // The gold dialog is shown only when the request succeeded and the gift text
                    // is not empty.
                    if(result.isSuccessRequest() && !TextUtils.isEmpty(result.gift)){
                        // 弹出领取金币窗口
                        mView.showAddGoldDialog(result.gift);
                    }
                }
            }, true));

            // Asks for ads for the "detailsleft" slot, which are stored in mAdList. Page 1 of the
            // hot comments is requested right after this ad request, so the three requests are
            // sent without waiting for each other.
            ReqGetAdList reqAd = new ReqGetAdList("detailsleft", BaseApplication.getInstance().getUserId_2());
            // The callback is given no view, so it checks mView before refreshing, because the
            // response may arrive after onDetach.
            ApiAdClient.getApiClientInstance(BaseApplication.getInstance()).getAdList(reqAd, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<GetAdListResult>() {
                @Override
                public void onProcessResult(ArrayList<GetAdListResult> list) {
                    mAdList = list;
                    if (mView != null) {
                        mView.updateAdView();
                    }
                }
            }));
            // 请求评论数据
            requestCommentData(1);
        }else{
            // The cloud branch handles details and the gift dialog in the same way but requests no
            // ads and no comments.
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getCloudNewsDetails(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetNewsDetailsResult>() {

                @Override
                public void onProcessResult(ArrayList<GetNewsDetailsResult> list) {
                    if(list != null && list.size() > 0) {
                        mData = list.get(0);
                        mView.updateNewsDetailsView();
                    }
                }

                @Override
                public void onProcessResultBean(BaseArrayResult result) {
                    if(result.isSuccessRequest() && !TextUtils.isEmpty(result.gift)){
                        // 弹出领取金币窗口
                        mView.showAddGoldDialog(result.gift);
                    }
                }
            }, true));
        }
    }

    @Override
    public void onDetach() {
        if(mView != null){
            mView = null;
        }
    }

    @Override
    public GetNewsDetailsResult getNewsDetailsData() {
        return mData;
    }

    @Override
    public List<GetCommentListResult> getCommentList() {
        return mCommentList;
    }

    @Override
    public List<GetAdListResult> getAdList() {
        return mAdList;
    }

    @Override
    public void requestCommentData(final int index) {
        if(reqComment == null){
            reqComment = new ReqGetCommentList();
            reqComment.setUserid(BaseApplication.getInstance().getUserIdForNeedJudge());
            // Hot comments come in pages of 10 and are filtered by article id only. The request is
            // built once and only its page index changes after that.
            reqComment.setIshot(1);
            reqComment.setPagesize(10);
            reqComment.setNewsid(newsID);
        }
        reqComment.setPageindex(index);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getCommentList(reqComment, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<GetCommentListResult>() {

            @Override
            public void onProcessResult(ArrayList<GetCommentListResult> list) {
                // Replaces the stored comments with the page just received, then refreshes the
                // view only if it is still attached.
                mCommentList = list;
                if (mView != null) {
                    mView.updateHotCommentAdapter();
                }
            }

        }, false));
    }

    @Override
    public void addComment(ReqAddComment req) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addNewsComment(req, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<Integer>() {

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The view is told about a new comment, with the gift field, only when the request
                // succeeded.
                if (result.isSuccessRequest()) {
                    mView.addCommentSuccess(result.gift);
                }
            }

            @Override
            public void onProcessResult(ArrayList<Integer> list) {

            }
        }));
    }

    @Override
    public void requestCollect() {
        if(reqCollect == null) {
            reqCollect = new ReqCollectOrUnCollect();
            reqCollect.setConnid(newsID);
            reqCollect.setConntype(0);
            reqCollect.setUserid(BaseApplication.getInstance().getUserId_2());
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).doCollectOrUnCollect(reqCollect, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<Integer>() {

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The view gets true only when the state equals 1.
                mView.updateCollect(result.state == 1);
            }

            @Override
            public void onProcessResult(ArrayList<Integer> list) {}
        }));
    }

    @Override
    public void supportNews() {
        // Unlike collect, a new request is built on every call, so it always carries the current
        // user id.
        ReqSupportNews req = new ReqSupportNews();
        req.setNewsid(newsID);
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).doSupportNews(req, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<Integer>() {
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The view's like display is refreshed whenever this callback runs, without
                // checking the result.
                mView.updateSupportView();
            }

            @Override
            public void onProcessResult(ArrayList<Integer> list) {

            }
        }));
    }

    @Override
    public void addCommentSupport(ReqComment commentModel) {
        // A null comment shows a toast and sends no request; a successful like gets no handling
        // here.
        if(commentModel == null){
            mView.showToastTips("点赞出错",true);
            return;
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addSupportNewsComment(commentModel, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<Integer>() {

            @Override
            public void onProcessResult(ArrayList<Integer> list) {

            }
        }));
    }

}
