/*
 * Loads paged comments for one info item and posts new comments, passing results to a contract
 * view. The constructor registers itself with the view. bindPresenter checks the id and requests
 * page 1, and the view asks for later pages through requestCommentData. Each successful response
 * replaces commentList, tells the view to redraw, and the view then reads the list back through
 * getCommentList. onDetach drops the view reference.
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

/**
 * 信息评论列表
 */
public class InfoCommentPresenter implements InfoCommentListContract.Presenter {
    private InfoCommentListContract.View view;
    private ReqGovernInfoCommendList request;
    private int infoId;
    /**
     * Stays null until the first successful response. It holds only the latest page, because pages
     * are not accumulated here.
     */
    private List<GetGovernCommentListResult> commentList;

    public InfoCommentPresenter(InfoCommentListContract.View view, int infoId) {
        this.view = view;
        this.infoId = infoId;

        this.view.setPresenter(this);
    }

    @Override
    public List<GetGovernCommentListResult> getCommentList() {
        return commentList;
    }

    @Override
    public void requestCommentData(final int page) {
        // One request object is built on first use and then reused. Its fields are overwritten on
        // every call, so asking for page 3 after page 1 sends this infoid, pageindex 3 and
        // pagesize 20.
        if (request == null) {
            request = new ReqGovernInfoCommendList();
        }
        request.setInfoid(infoId);
        request.setPageindex(page);
        request.setPagesize(20);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernCommentList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernCommentListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernCommentListResult> data) {
                commentList = data;
                view.updateCommentAdapter();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                // Only a failed first page shows the empty state. A failed later page leaves what
                // is already on screen.
                if (page == 1 && !bean.isSuccessRequest()) {
                    view.getEmptyData();
                }
            }
        }, true));

    }

    @Override
    public void addComment(ReqGovernAddComent coment) {

        // The response list is not read here, so raw callback types are used and the success body
        // is left empty.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addGovernComment(coment, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                // The view is notified of a posted comment only through the bean's success flag.
                if (bean.isSuccessRequest()) {
                    view.addCommentSuccess();
                }
            }
        }));
    }

    @Override
    public void bindPresenter() {
        // An id of 0 counts as missing: the view shows a toast and no request is sent.
        if (infoId == 0) {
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
