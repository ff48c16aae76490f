/*
 * Loads the details of one photo album, keeps the record for the view, and sends comment and
 * collect requests for that album. The constructor registers the presenter with the view, and
 * bindPresenter sends the detail request. When the detail response arrives, the first record is
 * stored and the view is told to refresh, so it can read the record back through
 * getAltasDetailsData. Comment and collect outcomes are read from the whole response object in
 * onProcessResultBean, not from the returned list.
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

/**
 * 图集详情逻辑
 */

public class AltasDetailsActivityPresenter implements AltasDetailsActivityContract.Presenter {

    /**
     * Ids passed in by the caller. Either one may be empty, because bindPresenter stops only when
     * both are empty, and both are sent with the detail request.
     */
    private String albumid,newsid;
    /**
     * Built on the first requestCollect and reused after that, so every later call sends the album
     * id, type 0 and the user id that were read on that first call.
     */
    private ReqCollectOrUnCollect reqCollect;
    
    /**
     * Stays null until the detail response has arrived.
     */
    private GetAltasDetailsResult mData;
    private AltasDetailsActivityContract.View mView;

    public AltasDetailsActivityPresenter(AltasDetailsActivityContract.View view,String albumid,String newsid) {
        this.mView = view;
        this.albumid = albumid;
        this.newsid = newsid;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // Shows a toast and sends no request only when neither id is present.
        if(TextUtils.isEmpty(albumid) && TextUtils.isEmpty(newsid)){
            mView.showToastTips("图集不存在");
            return;
        }
        ReqGetAltasDetails req = new ReqGetAltasDetails();
        req.setId(albumid);
        req.setNewsid(newsid);
        // A user who is not logged in is sent as user id "0".
        req.setUserid(BaseApplication.getInstance().isLogin()? BaseApplication.getInstance().getUserData().getUserid() : "0");
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getAltasDetails(req, new SimpleArrayCallBack<GetAltasDetailsResult>(mView, new ProcessArrayCallBack<GetAltasDetailsResult>() {

            @Override
            public void onProcessResult(ArrayList<GetAltasDetailsResult> list) {
                // Only the first element of the returned list is kept as the album record.
                mData = list.get(0);
                mView.updateView();
            }
        }));
    }

    @Override
    public void onDetach() {
        // Drops the view reference; the callbacks below read mView when their responses arrive.
        if(mView != null){
            mView = null;
        }
    }

    @Override
    public GetAltasDetailsResult getAltasDetailsData() {
        return mData;
    }

    @Override
    public void addComment(ReqAddComment req) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addNewsComment(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Integer>() {

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (result.isSuccessRequest()) {
                    // The view is told about a new comment, with the response's gift field, only
                    // when the request succeeded.
                    mView.addCommentSuccess(result.gift);
                }
            }

            @Override
            public void onProcessResult(ArrayList<Integer> list) {

            }
        }));
    }

    @Override
    public void requestCollect() {
        if(reqCollect == null) {
            reqCollect = new ReqCollectOrUnCollect();
            reqCollect.setConnid(albumid);
            reqCollect.setConntype(0);
            reqCollect.setUserid(BaseApplication.getInstance().getUserId_2());
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).doCollectOrUnCollect(reqCollect, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<Integer>() {

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The view gets true only when the response state equals 1; any other state is
                // passed on as false.
                mView.updateCollect(result.state == 1);
            }

            @Override
            public void onProcessResult(ArrayList<Integer> list) {}
        }));
    }


}
