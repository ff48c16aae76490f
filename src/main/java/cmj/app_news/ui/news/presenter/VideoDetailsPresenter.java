/*
 * Loads a video's details and its comments, and handles collecting, commenting and liking comments
 * for the video details view. bindPresenter starts two requests: the details, keyed by video id
 * and news id, and page 1 of the comments, keyed by news id. Results are stored in fields that the
 * view reads back through getVideoDetails and getCommentList after it is told to refresh. The
 * comment and collect request objects are built once on first use and then reused. onDetach clears
 * the view reference.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.VideoDetailsContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCollectOrUnCollect;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqGetCommentList;
import cmj.baselibrary.data.request.ReqVoideDetails;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetVideoDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import app.baselibrary.util.LoginUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailsPresenter implements VideoDetailsContract.Presenter {

    private VideoDetailsContract.View view;

    /**
     * videoId is used only in the details request, while newsId keys the details, the comments and
     * collecting.
     */
    private String videoId;
    private String newsId;

    private GetVideoDetailsResult videoDetails;
    private List<GetCommentListResult> commentList;

    /**
     * Both requests are created lazily and kept for reuse; between calls only the comment page
     * index changes.
     */
    private ReqGetCommentList commentRequest;
    private ReqCollectOrUnCollect collectRequest;

    /**
     * Registers itself with the view during construction, so the view can reach this presenter as
     * soon as it exists.
     */
    public VideoDetailsPresenter(VideoDetailsContract.View view, String videoId, String newsId) {
        this.view = view;
        this.videoId = videoId;
        this.newsId = newsId;
        this.view.setPresenter(this);
    }

    @Override
    public GetVideoDetailsResult getVideoDetails() {
        return videoDetails;
    }

    @Override
    public List<GetCommentListResult> getCommentList() {
        return commentList;
    }

    @Override
    public void requestCommentData(final int pageIndex) {
        if (commentRequest == null) {
            commentRequest = new ReqGetCommentList();
            commentRequest.setUserid(BaseApplication.getInstance().getLoginUserId());
            commentRequest.setPagesize(10);
            commentRequest.setNewsid(newsId);
        }
        commentRequest.setPageindex(pageIndex);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getCommentList(commentRequest, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<GetCommentListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetCommentListResult> result) {
                if (pageIndex == 1) {
                    commentList = result;
                } else {
                    commentList.addAll(result);
                }
                // The view is null after onDetach, so in that case the refresh is skipped.
                if (view != null) {
                    view.updateCommentAdapter();
                }
            }
        }, false));
    }

    @Override
    public void addComment(ReqAddComment request) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addNewsComment(request, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                if (baseArrayResult.isSuccessRequest()) {
                    view.addCommentSuccess(baseArrayResult.gift);
                }
            }

            @Override
            public void onProcessResult(ArrayList result) {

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
            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                view.updateCollect(baseArrayResult.state == 1);
            }

            @Override
            public void onProcessResult(ArrayList result) {

            }
        }));
    }

    @Override
    public void addCommentSupport(ReqComment request) {
        // A null request shows an error tip on the view and sends nothing. Otherwise the response
        // body is not used.
        if (request == null) {
            view.showToastTips("点赞出错", true);
            return;
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addSupportNewsComment(request, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {

            }
        }));
    }

    @Override
    public void bindPresenter() {
        ReqVoideDetails request = new ReqVoideDetails();
        request.setId(videoId);
        request.setNewsid(newsId);
        request.setUserid(LoginUtil.getInstance().getUserId());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getVideoDetails(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetVideoDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetVideoDetailsResult> result) {
                videoDetails = result.get(0);
                view.updateView();
            }
        }, false));

        // Comments are requested as page 1 within the same bind, so any earlier comment list is
        // replaced rather than appended to.
        requestCommentData(1);
    }

    @Override
    public void onDetach() {
        // Clears the view so this presenter no longer holds the screen after it detaches.
        if (view != null) {
            view = null;
        }
    }
}
