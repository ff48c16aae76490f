/*
 * Presenter for one info detail screen. bindPresenter loads the detail for the id given at
 * construction, keeps the first result in detail, and tells the view to redraw, which then reads
 * it through getNewsDetailsData. addComment posts a comment request that the caller built, and
 * reports success to the view. The view registers this presenter on construction, so
 * getNewsDetailsData returns null until a load succeeds.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.GovernInfoDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.request.ReqGovernInfoDetail;
import cmj.baselibrary.data.result.GetGovernInfoDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class GovernInfoDetailPresenter implements GovernInfoDetailContract.Presenter {
    private int infoid;
    private GovernInfoDetailContract.View view;
    private GetGovernInfoDetailResult detail;

    public GovernInfoDetailPresenter(GovernInfoDetailContract.View view, int infoid) {
        this.view = view;
        this.infoid = infoid;
        this.view.setPresenter(this);
    }

    @Override
    public GetGovernInfoDetailResult getNewsDetailsData() {
        return detail;
    }

    @Override
    public void addComment(ReqGovernAddComent reqGovernAddComent) {
        // This callback does not call super in onProcessResultBean, and success is judged only
        // from the result bean. The list handler is left empty because a comment returns nothing
        // to show.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addGovernComment(reqGovernAddComent, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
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
        // An id of 0 means no item was passed in, so only a toast tip is shown and no request is
        // made.
        if (infoid == 0) {
            view.showToastTips("新闻走丢啦");
        } else {
            ReqGovernInfoDetail reqGovernInfoDetail = new ReqGovernInfoDetail();
            reqGovernInfoDetail.setInfoid(infoid);
            // When no user is logged in, "0" is sent as the user id.
            reqGovernInfoDetail.setUserid(BaseApplication.getInstance().getUserId()!=null?BaseApplication.getInstance().getUserId():"0");
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInfoDetails(reqGovernInfoDetail, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInfoDetailResult>() {
                @Override
                public void onProcessResult(ArrayList<GetGovernInfoDetailResult> result) {
                    // Only the first element is used. An empty or null result leaves detail
                    // unchanged, so it stays null on the first load.
                    if (result != null && result.size() > 0) {
                        detail = result.get(0);
                        view.updateNewsDetailsView();
                    }
                }
            },true));
        }
    }

    /**
     * Clears the view reference, which callbacks still running will dereference.
     */
    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
