/*
 * Loads and posts comments for one question, identified by the id given to the constructor, and
 * hands the results back to the view. The constructor registers itself on the view, and
 * bindPresenter then fetches page 1 unless the id is 0. Each comment page that arrives replaces
 * mData, and the view is told to refresh, reading the list back through getCommentList. addComment
 * posts a request and tells the view about it only when the response reports a successful request.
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

public class QuestionCommentListPresenter implements QuestionCommentListContract.Presenter {
    private QuestionCommentListContract.View mView;
    private int qId;
    /**
     * Created on the first fetch and reused after that; qid, page index and page size are set
     * again on every call.
     */
    private ReqGovernQuestionCommentList req;
    private List<GetGovernQuestionCommentListResult> mData;
    @Override
    public List<GetGovernQuestionCommentListResult> getCommentList() {
        return mData;
    }


    public QuestionCommentListPresenter(QuestionCommentListContract.View mView, int qId) {
        this.mView = mView;
        this.qId = qId;
        this.mView.setPresenter(this);

    }

    @Override
    public void requestCommentData(int pageIndex) {
       if(req==null){
           req=new ReqGovernQuestionCommentList();
       }
        req.setQid(qId);
        req.setPageindex(pageIndex);
        req.setPagesize(20);
       ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernQuestionCommentList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGovernQuestionCommentListResult>() {
           @Override
           public void onProcessResult(ArrayList<GetGovernQuestionCommentListResult> list) {
               // Replaces the list rather than appending to it, so mData holds only the page
               // loaded most recently.
               mData=list;
               mView.updateCommentAdapter();
           }
       },true));

    }



    @Override
    public void addComment(ReqGovernQuestionAddComment r) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addGovernQuestionComment(r, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {

            @Override
            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                if (baseArrayResult.isSuccessRequest()) {
                    mView.addCommentSuccess();
                }
            }

            @Override
            public void onProcessResult(ArrayList arrayList) {

            }
        }));
    }

    @Override
    public void bindPresenter() {
        // A zero id stops here with a toast, so no request is sent.
        if(qId==0){
            mView.showToastTips("评论丢失");
            return;
        }
        requestCommentData(1);

    }

    @Override
    public void onDetach() {
        if(mView!=null)
            mView=null;
    }
}
