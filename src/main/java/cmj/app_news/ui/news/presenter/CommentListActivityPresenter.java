/*
 * Loads and manages the comments of one article or album: a hot list first, then pages of ordinary
 * comments. bindPresenter asks for the hot comments, and the callback of that request then asks
 * for page 1 of the ordinary comments, so the two loads always run one after the other. Each list
 * is stored and the view is told which adapter to refresh, and it then reads the data through the
 * getters. Adding, reporting, liking and deleting comments are sent as separate requests, and the
 * view is told the outcome where the code handles one.
 */
package cmj.app_news.ui.news.presenter;

import android.text.TextUtils;

import cmj.app_news.ui.news.contract.CommentListActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.request.ReqGetCommentList;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章 评论详情逻辑
 */

public class CommentListActivityPresenter implements CommentListActivityContract.Presenter {

    /**
     * Either id may be empty; bindPresenter stops only when both are. Both ids are copied into
     * each list request.
     */
    private String newsid,albumid;// 新闻id
    /**
     * mHotData is the hot list and mData is the latest page of ordinary comments. Both stay null
     * until their responses arrive.
     */
    private List<GetCommentListResult> mData,mHotData;
    private CommentListActivityContract.View mView;
    /**
     * Each is built once and then reused. Only the page index is changed on later calls, so the
     * user id is the one read when the request was first built.
     */
    private ReqGetCommentList reqComment,reqHotComment;

    public CommentListActivityPresenter(CommentListActivityContract.View view, String newsid, String albumid) {
        this.mView = view;
        this.newsid = newsid;
        this.albumid = albumid;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // With no id at all, a toast is shown and no request is sent.
        if(TextUtils.isEmpty(newsid) && TextUtils.isEmpty(albumid)){
            mView.showToastTips("评论丢失");
            return;
        }
        requestHotCommentData();// 首先请求热门评论
    }

    @Override
    public void onDetach() {
        if(mView != null){
            mView = null;
        }
    }

    @Override
    public List<GetCommentListResult> getHotCommentList() {
        return mHotData;
    }

    @Override
    public List<GetCommentListResult> getCommentList() {
        return mData;
    }

    @Override
    public void requestHotCommentData() {
        if(reqHotComment == null){
            reqHotComment = new ReqGetCommentList();
            reqHotComment.setUserid(BaseApplication.getInstance().getUserIdForNeedJudge());
            reqHotComment.setIshot(1);
            reqHotComment.setPagesize(50);// 不做分页
            reqHotComment.setNewsid(newsid);
            reqHotComment.setAlbumid(albumid);
        }
        // The hot list is always fetched from page 1, so calling this again reloads the same first
        // 50 items.
        reqHotComment.setPageindex(1);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getCommentList(reqHotComment, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetCommentListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetCommentListResult> list) {
                mHotData = list;
                mView.updateHotCommentAdapter();
            }

            // Ordinary comments are requested here without checking whether the hot request
            // succeeded, so page 1 is loaded after the hot response whatever its outcome.
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // 请求新评论
                requestCommentData(1);
            }
        }, true));
    }

    @Override
    public void requestCommentData(final int index) {
        if(reqComment == null){
            reqComment = new ReqGetCommentList();
            reqComment.setUserid(BaseApplication.getInstance().getUserIdForNeedJudge());
            reqComment.setIshot(0);
            // Ordinary comments use pages of 15, and the page number comes from the caller.
            reqComment.setPagesize(15);
            reqComment.setNewsid(newsid);
            reqComment.setAlbumid(albumid);
        }
        reqComment.setPageindex(index);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getCommentList(reqComment, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetCommentListResult>() {

            @Override
            public void onProcessResult(ArrayList<GetCommentListResult> list) {
                // Replaces the stored list with the page just received. For example, after loading
                // page 2 only that page's items are held here.
                mData = list;
                mView.updateCommentAdapter();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // On an unsuccessful result mData is left as it was, and the adapter is still
                // refreshed.
                if(!result.isSuccessRequest()){
                    // 即使没有数据也要刷新 上面可能已经加了数据了 发表评论
                    mView.updateCommentAdapter();
                }
            }

        }, false));
    }

    @Override
    public void addComment(ReqAddComment model) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addNewsComment(model, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Integer>() {

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if(result.isSuccessRequest()) {
                    // The view gets the gift field together with the response state converted to
                    // text, for example state 3 is passed on as "3".
                    mView.addCommentSuccess(result.gift, String.valueOf(result.state));
                }
            }

            @Override
            public void onProcessResult(ArrayList<Integer> list) {

            }

        }));
    }

    @Override
    public void reportComment(ReqCommentReport report) {
        // A null report shows a toast and sends no request.
        if(report == null){
            mView.showToastTips("举报出错",true);
            return;
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).reportNewsCommentReport(report, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Integer>() {

            // Nothing is done with the response list here.
            @Override
            public void onProcessResult(ArrayList<Integer> list) {
            }
        }));
    }

    @Override
    public void addSupport(ReqComment commentModel) {
        // A null comment shows a toast and sends no like request.
        if(commentModel == null){
            mView.showToastTips("点赞出错",true);
            return;
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addSupportNewsComment(commentModel, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Integer>() {

            @Override
            public void onProcessResult(ArrayList<Integer> list) {

            }
        }));
    }

    @Override
    public void delComment(ReqComment commentModel,final int position) {
        if(commentModel == null){
            mView.showToastTips("删除失败",true);
            return;
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).delNewsComment(commentModel, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Integer>() {
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The base handling runs first, and the item is removed from the view only if the
                // delete request succeeded.
                super.onProcessResultBean(result);
                if(result.isSuccessRequest()){
                    mView.removeCommentItem(position);
                }
            }


            @Override
            public void onProcessResult(ArrayList<Integer> list) {

            }
        }));
    }


}
