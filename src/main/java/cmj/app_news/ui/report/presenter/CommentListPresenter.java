/*
 * Loads and pages the comments of one clue, posts new comments and sends comment reports. One
 * request object is built on the first load and reused, so later page requests change only the
 * page index. Each response replaces commentList outright, and the view then reads it through
 * getCommentList.
 */
package cmj.app_news.ui.report.presenter;

import cmj.app_news.ui.report.contract.CommentListActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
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
    /**
     * Selects which clue's comments are fetched; an empty value stops bindPresenter before any
     * request is sent.
     */
    private String clueId;
    /**
     * Created lazily in requestCommentData and kept for the presenter's lifetime.
     */
    private ReqGetCommentList request;

    /**
     * Holds only the latest page received, not an accumulation of pages.
     */
    private List<GetCommentListResult> commentList;

    public CommentListPresenter(CommentListActivityContract.View view, String clueId) {
        this.view = view;
        this.clueId = clueId;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        if (clueId.isEmpty( )) {
            view.showToastTips("评论丢失");
            return;
        }
        requestCommentData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetCommentListResult> getCommentList() {
        return commentList;
    }

    /**
     * The fixed filters are set once: the logged-in user's id, ishot 0, page size 15 and the clue
     * id. Calling with 2 after 1 reuses that object with pageindex 2, so the view receives page 2
     * alone and must append it itself to keep a growing list.
     */
    @Override
    public void requestCommentData(int pageIndex) {
        if (request == null) {
            request = new ReqGetCommentList();
            request.setUserid(BaseApplication.getInstance().getLoginUserId());
            request.setIshot(0);
            request.setPagesize(15);
            request.setClueid(clueId);
        }
        request.setPageindex(pageIndex);
        ApiClient.getApiClientInstance(BaseApplication.getInstance())
                .getReportFCommentList(request, new SimpleArrayCallBack<GetCommentListResult>(view, new ProcessArrayCallBack<GetCommentListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetCommentListResult> data) {
                        commentList = data;
                        view.updateCommentAdapter();
                    }
                }, true));
    }

    @Override
    public void addComment(final ReqAddComment req) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addReportComment(req, new SimpleArrayCallBack<BaseArrayResult>(view, new ProcessArrayCallBack<BaseArrayResult>() {
            @Override
            public void onProcessResult(ArrayList<BaseArrayResult> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult beanResult) {
                // On success the response's gift field is handed to the view, and a failed
                // response produces no view call.
                if (beanResult.isSuccessRequest()) {
                    view.addCommentSuccess(beanResult.gift);
                }
            }
        }));
    }

    @Override
    public void reportComment(ReqCommentReport req) {
        // A null request is rejected locally with a toast instead of being sent.
        if (req == null) {
            view.showToastTips("举报出错", true);
            return;
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance())
                .reportCommentReport(req, new SimpleArrayCallBack<String>(view, new ProcessArrayCallBack<String>() {
                    @Override
                    public void onProcessResult(ArrayList<String> data) {
                    }
                }));
    }
}
