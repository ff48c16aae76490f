/*
 * Loads hot and regular comments for a news item or album, and sends add, report, like and delete
 * actions. Loading is chained: bindPresenter calls requestHotCommentData, and handling of the
 * hot-comment result bean starts requestCommentData(1). Each list field holds the latest response
 * and is read by the view through its getter after the matching update call. The two list requests
 * are built on first use and reused, with only the page index changing.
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

public class CommentListPresenter implements CommentListActivityContract.Presenter {
    private CommentListActivityContract.View view;

    private                  String                       newsId;
    private                  String                       albumId;
    private                  List<GetCommentListResult> hotComments;
    private                  List<GetCommentListResult> comments;
    private ReqGetCommentList                   hotCommentRequest;
    private ReqGetCommentList                   commentRequest;

    public CommentListPresenter(CommentListActivityContract.View view, String newsId, String albumId) {
        this.view = view;
        this.newsId = newsId;
        this.albumId = albumId;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // Either id on its own is enough; the toast and early return happen only when both are
        // empty.
        if (TextUtils.isEmpty(newsId) && TextUtils.isEmpty(albumId)) {
            view.showToastTips("评论丢失");
            return;
        }
        requestHotCommentData();
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetCommentListResult> getHotCommentList() {
        return hotComments;
    }

    @Override
    public List<GetCommentListResult> getCommentList() {
        return comments;
    }

    @Override
    public void requestHotCommentData() {
        if (hotCommentRequest == null) {
            hotCommentRequest = new ReqGetCommentList();
            hotCommentRequest.setUserid(BaseApplication.getInstance().getLoginUserId());
            hotCommentRequest.setIshot(1);
            // Hot comments always come as page 1 with up to 50 items.
            hotCommentRequest.setPagesize(50);
            hotCommentRequest.setNewsid(newsId);
            hotCommentRequest.setAlbumid(albumId);
        }
        hotCommentRequest.setPageindex(1);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getCommentList(hotCommentRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetCommentListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetCommentListResult> arrayData) {
                hotComments = arrayData;
                view.updateHotCommentAdapter();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult arrayBaseBean) {
                // The first page of regular comments is requested from the hot-comment result
                // bean, whatever its success flag, so the two loads run in order.
                requestCommentData(1);
            }

        }, true));
    }

    @Override
    public void requestCommentData(int page) {
        if (commentRequest == null) {
            commentRequest = new ReqGetCommentList();
            commentRequest.setUserid(BaseApplication.getInstance().getLoginUserId());
            commentRequest.setIshot(0);
            // Regular comments come 15 per page, with the page number given by the caller.
            commentRequest.setPagesize(15);
            commentRequest.setNewsid(newsId);
            commentRequest.setAlbumid(albumId);
        }
        commentRequest.setPageindex(page);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getCommentList(commentRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetCommentListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetCommentListResult> arrayData) {
                // Holds only the latest page, so the view has to append it.
                comments = arrayData;
                view.updateCommentAdapter();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult arrayBaseBean) {
                // On a failed request the view is still updated, with comments keeping its
                // previous value, so the view can finish its loading state.
                if (!arrayBaseBean.isSuccessRequest()) {
                    view.updateCommentAdapter();
                }
            }

        }, false));
    }

    @Override
    public void addComment(ReqAddComment comment) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addNewsComment(comment, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList a) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseBean) {
                if (baseBean.isSuccessRequest()) {
                    // The view receives the gift and the response state as a string, only when the
                    // request succeeded.
                    view.addCommentSuccess(baseBean.gift, String.valueOf(baseBean.state));
                }
            }
        }));
    }

    @Override
    public void reportComment(ReqCommentReport bean) {
        // A null report shows an error toast and makes no network call; addSupport and delComment
        // handle null the same way.
        if (bean == null) {
            view.showToastTips("举报出错", true);
            return;
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).reportNewsCommentReport(bean, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList a) {
            }
        }));
    }

    @Override
    public void addSupport(ReqComment req) {
        if (req == null) {
            view.showToastTips("点赞出错", true);
            return;
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addSupportNewsComment(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList a) {
            }
        }));
    }

    @Override
    public void delComment(ReqComment req, final int position) {
        if (req == null) {
            view.showToastTips("删除失败", true);
            return;
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).delNewsComment(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList a) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseBean) {
                super.onProcessResultBean(baseBean);
                // The item is removed at the position captured when the delete was requested, and
                // only when the server reports success.
                if (baseBean.isSuccessRequest()) {
                    view.removeCommentItem(position);
                }
            }
        }));
    }

}
