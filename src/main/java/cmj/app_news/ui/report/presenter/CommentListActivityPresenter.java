/*
 * Loads the comments for one clue id page by page, and posts or reports comments for its view.
 * bindPresenter refuses to load when the id is empty and otherwise requests page 1.
 * requestCommentData fills a shared request and calls the API, and its callback stores the page
 * and asks the view to refresh its adapter. The view then reads that page through getCommentList.
 * addComment passes the reply's gift to the view only when the request succeeded. reportComment
 * sends a report and does nothing further with the reply.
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

public class CommentListActivityPresenter implements CommentListActivityContract.Presenter {
    private CommentListActivityContract.View mView;
    /**
     * Clue id that the comment request is filtered by. bindPresenter calls isEmpty on it, so it
     * must not be null.
     */
    private String id;
    private List<GetCommentListResult> mData;
    private ReqGetCommentList reqComment;

    public CommentListActivityPresenter(CommentListActivityContract.View mView, String id) {
        this.mView = mView;
        this.id = id;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // With an empty id the view shows a tip and no request is sent.
        if (id.isEmpty()) {
            mView.showToastTips("评论丢失");
            return;
        }
        requestCommentData(1);
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public List<GetCommentListResult> getCommentList() {
        return mData;
    }

    @Override
    public void requestCommentData(final int i) {
        // Built only on the first call. User id, hot flag 0, page size 15 and clue id stay fixed
        // from then on, so the user id read on that first call is reused for every later page, and
        // only the page index changes.
        if (reqComment == null) {
            reqComment = new ReqGetCommentList();
            reqComment.setUserid(BaseApplication.getInstance().getUserIdForNeedJudge());
            reqComment.setIshot(0);
            reqComment.setPagesize(15);
            reqComment.setClueid(id);
        }
        reqComment.setPageindex(i);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getReportFCommentList(reqComment,new SimpleArrayCallBack<GetCommentListResult>(mView, new ProcessArrayCallBack<GetCommentListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetCommentListResult> Data) {
                // Replaces the previous page, so getCommentList returns only the latest response.
                mData = Data;
                mView.updateCommentAdapter();
            }
        },true));
    }

    @Override
    public void addComment(ReqAddComment param) {
        // The list callback is left empty because only the whole result bean is checked here.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addReportComment(param,new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList arrayList) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult data) {
                if (data.isSuccessRequest()) {
                    mView.addCommentSuccess(data.gift);
                }
            }
        }));
    }

    @Override
    public void reportComment(ReqCommentReport param) {
        // A null report shows an error tip and sends nothing.
        if (param == null) {
            mView.showToastTips("举报出错", true);
            return;
        }
        // onProcessResult is empty, so this presenter does nothing itself with the report reply.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).reportCommentReport(param, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList arrayList) {

            }
        }));
    }
}
