/*
 * Shows the comments for one info item: it fetches pages of comments through the shared API
 * client, keeps the latest page for the view to read, and posts new comments. The constructor
 * hands this presenter to the view, bindPresenter loads page one unless the id is zero, and
 * onDetach drops the view reference.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.InfoCommentListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.request.ReqGovernInfoCommendList;
import cmj.baselibrary.data.result.GetGovernCommentListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class InfoCommentListPresenter implements InfoCommentListContract.Presenter{
    private InfoCommentListContract.View mView;
    private List<GetGovernCommentListResult> mData;
    private ReqGovernInfoCommendList req;
    private int infoId;
    public InfoCommentListPresenter(InfoCommentListContract.View view,int id){
        this.mView=view;
        this.infoId=id;
        this.mView.setPresenter(this);
    }

    @Override
    public List<GetGovernCommentListResult> getCommentList() {
        return mData;
    }

    @Override
    public void requestCommentData(int index) {
        // The request object is created once and reused, with its fields overwritten on every
        // call.
        if (req==null){
            req=new ReqGovernInfoCommendList();
        }
        req.setInfoid(infoId);
        req.setPageindex(index);
        // The page size is fixed at 20, and indexes start at 1, as the first call from
        // bindPresenter shows.
        req.setPagesize(20);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernCommentList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGovernCommentListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernCommentListResult> result) {
                // mData is replaced rather than appended to, so getCommentList returns only the
                // most recently fetched page.
                mData=result;
                mView.updateCommentAdapter();
            }
            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                // The empty state is shown only when the first page fails; a failed later page
                // leaves the current list shown.
                if (index==1&&!bean.isSuccessRequest()){
                    mView.getEmptyData();
                }
            }
        },true));
    }

    @Override
    public void addComment(ReqGovernAddComent coment) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addGovernComment(coment, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                // The list payload is ignored, and success is read only from the result bean.
                if (bean.isSuccessRequest()){
                    mView.addCommentSuccess();
                }
            }
        }));
    }

    @Override
    public void bindPresenter() {
        // An id of zero means there is no info item, so a tip is shown and no request is sent.
        if (infoId==0){
            mView.showToastTips("评论丢失");
            return;
        }
        requestCommentData(1);
    }

    @Override
    public void onDetach() {
        if (mView!=null){
            // Clearing the reference means the presenter holds no view after detach.
            mView=null;
        }
    }
}
