/*
 * Presenter for one question detail screen, shaped like the info detail presenter. bindPresenter
 * fetches the question for the id given at construction, stores the first result as detail, and
 * tells the view to redraw, which then reads it through getDetailData. addQuestionComment submits
 * a comment request that the caller built, and signals success to the view. Unlike the info detail
 * request, this one carries no user id.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.GovernQuestionDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.request.ReqGovernQuestionDetail;
import cmj.baselibrary.data.result.GetGovernQuestionResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class GovernQuestionDetailPresenter implements GovernQuestionDetailContract.Presenter {
    private int questionId;
    private GovernQuestionDetailContract.View view;
    private GetGovernQuestionResult detail;

    public GovernQuestionDetailPresenter(GovernQuestionDetailContract.View view, int questionId) {
        this.view = view;
        this.questionId = questionId;
        this.view.setPresenter(this);
    }

    @Override
    public GetGovernQuestionResult getDetailData() {
        return detail;
    }

    @Override
    public void addQuestionComment(ReqGovernQuestionAddComment reqGovernQuestionAddComment) {
        // onProcessResultBean skips super, and the empty onProcessResult means success depends
        // only on the bean's success flag.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addGovernQuestionComment(reqGovernQuestionAddComment, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult resultBaseArrayResult) {
                if (resultBaseArrayResult.isSuccessRequest()) {
                    view.addCommentSuccess();
                }
            }

            @Override
            public void onProcessResult(ArrayList result) {

            }
        }));
    }

    @Override
    public void bindPresenter() {
        // A question id of 0 stops the load and shows a toast tip instead.
        if (questionId == 0) {
            view.showToastTips("新闻走丢啦");
        } else {
            ReqGovernQuestionDetail reqGovernQuestionDetail = new ReqGovernQuestionDetail();
            reqGovernQuestionDetail.setQid(questionId);
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernQuestionDetail(reqGovernQuestionDetail, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernQuestionResult>() {
                @Override
                public void onProcessResult(ArrayList<GetGovernQuestionResult> result) {
                    // Only the first element is kept. A null or empty list leaves detail as it
                    // was, so it stays null if nothing has loaded yet.
                    if (result != null && result.size() > 0) {
                        detail = result.get(0);
                        view.updateQuestionDetailsView();
                    }
                }
            },true));
        }
    }

    /**
     * Sets the view to null, and any pending callback then calls methods on a null view.
     */
    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
