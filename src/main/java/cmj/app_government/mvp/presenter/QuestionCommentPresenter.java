/*
 * Loads paged comments for one question and posts new comments, passing results to a contract
 * view. The constructor registers itself with the view. bindPresenter checks the question id and
 * requests page 1. A successful page replaces commentList, and the view redraws through
 * updateCommentAdapter and reads getCommentList. addComment sends the comment and notifies the
 * view only when the bean reports success.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.QuestionCommentListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.request.ReqGovernQuestionCommentList;
import cmj.baselibrary.data.result.GetGovernQuestionCommentListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题评论列表
 */
public class QuestionCommentPresenter implements QuestionCommentListContract.Presenter {
    private QuestionCommentListContract.View view;
    private ReqGovernQuestionCommentList request;
    private int questionId;
    /**
     * Null until the first successful response. It holds only the latest page, not every page
     * loaded so far.
     */
    private List<GetGovernQuestionCommentListResult> commentList;

    public QuestionCommentPresenter(QuestionCommentListContract.View view, int questionId) {
        this.view = view;
        this.questionId = questionId;

        this.view.setPresenter(this);
    }

    @Override
    public List<GetGovernQuestionCommentListResult> getCommentList() {
        return commentList;
    }

    @Override
    public void requestCommentData(final int page) {
        // One request object is reused, with qid, pageindex and pagesize 20 set again on every
        // call. For example, page 2 sends this qid with pageindex 2.
        if (request == null) {
            request = new ReqGovernQuestionCommentList();
        }
        request.setQid(questionId);
        request.setPageindex(page);
        request.setPagesize(20);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernQuestionCommentList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernQuestionCommentListResult>() {
            // Only the success path is overridden here, so no empty-state call is made for a
            // failed first page.
            @Override
            public void onProcessResult(ArrayList<GetGovernQuestionCommentListResult> data) {
                commentList = data;
                view.updateCommentAdapter();
            }

        }, true));

    }

    @Override
    public void addComment(ReqGovernQuestionAddComment comment) {

        // The response list is not read, so raw callback types are used and the success body is
        // left empty.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addGovernQuestionComment(comment, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                // The view learns that a comment was posted only from the bean's success flag.
                if (bean.isSuccessRequest()) {
                    view.addCommentSuccess();
                }
            }
        }));
    }

    @Override
    public void bindPresenter() {
        // A question id of 0 counts as missing: the view shows a toast and nothing is requested.
        if (questionId == 0) {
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

}
