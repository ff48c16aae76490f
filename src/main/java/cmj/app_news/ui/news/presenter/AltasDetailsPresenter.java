/*
 * Loads one atlas record, found by id and/or news id, for a details view and sends comments and
 * collect toggles for it. The constructor stores both ids and registers itself with the view.
 * bindPresenter makes the fetch, keeps the first returned element and calls view.updateView, and
 * the view then reads the record through getAltasDetailsData. onDetach drops the view reference.
 */
package cmj.app_news.ui.news.presenter;

import android.text.TextUtils;

import cmj.app_news.ui.news.contract.AltasDetailsActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCollectOrUnCollect;
import cmj.baselibrary.data.request.ReqGetAltasDetails;
import cmj.baselibrary.data.result.GetAltasDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class AltasDetailsPresenter implements AltasDetailsActivityContract.Presenter {
    private AltasDetailsActivityContract.View view;

    private String                       id;
    private String                       newsId;
    private GetAltasDetailsResult details;

    public AltasDetailsPresenter(AltasDetailsActivityContract.View view, String id, String newsId) {
        this.view = view;
        this.id = id;
        this.newsId = newsId;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The toast appears only when both ids are empty; either id alone is enough to make the
        // request.
        if (TextUtils.isEmpty(id) && TextUtils.isEmpty(newsId)) {
            view.showToastTips("图集不存在");
        } else {
            ReqGetAltasDetails request = new ReqGetAltasDetails();
            request.setId(id);
            request.setNewsid(newsId);
            // A user who is not logged in is sent as user id "0".
            request.setUserid(BaseApplication.getInstance().isLogin() ? BaseApplication.getInstance().getUserInfo().getUserid() : "0");
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getAltasDetails(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetAltasDetailsResult>() {
                @Override
                public void onProcessResult(ArrayList<GetAltasDetailsResult> arrayData) {
                    // Only the element at index 0 is kept.
                    details = arrayData.get(0);
                    view.updateView();
                }
            }));
        }
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public GetAltasDetailsResult getAltasDetailsData() {
        return details;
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
                    // The view is told of the gift from the response only when the request
                    // succeeded.
                    view.addCommentSuccess(baseBean.gift);
                }
            }
        }));
    }

    /**
     * Built on the first collect call and reused afterwards, so the id and user id are those
     * captured at that first call.
     */
    private ReqCollectOrUnCollect collectRequest;

    @Override
    public void requestCollect() {
        if (collectRequest == null) {
            collectRequest = new ReqCollectOrUnCollect();
            collectRequest.setConnid(id);
            collectRequest.setConntype(0);
            collectRequest.setUserid(BaseApplication.getInstance().getUserId());
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).doCollectOrUnCollect(collectRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList a) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseBean) {

                // There is no success check here: a state of 1 is reported as collected, and any
                // other value as not collected.
                view.updateCollect(baseBean.state == 1);
            }
        }));
    }
}
