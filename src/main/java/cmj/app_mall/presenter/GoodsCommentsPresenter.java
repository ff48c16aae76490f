/*
 * Loads the comment list for one goods item from the mall API and hands it to a view. The
 * constructor registers the presenter with the view, and bindPresenter fetches page 1. The
 * response callback stores the list and asks the view to refresh, and the view then reads the list
 * back through getData.
 */
package cmj.app_mall.presenter;

import android.text.TextUtils;

import cmj.app_mall.contract.GoodsCommentsContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetMallCommentListBean;
import cmj.baselibrary.data.result.GetMallGoodsCommentsListBean;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentsPresenter implements GoodsCommentsContract.Presenter {
    private GoodsCommentsContract.View mView;
    private String goddsid;
    /**
     * Stays null until the first response arrives and is then replaced by each later response.
     */
    private List<GetMallGoodsCommentsListBean> mData;

    public GoodsCommentsPresenter(GoodsCommentsContract.View mView, String goddsid) {
        this.mView = mView;
        this.goddsid = goddsid;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestComments(1);
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void requestComments(int pageIndex) {
        // A null or empty goods id sends no request, so mData and the view keep their current
        // state.
        if (TextUtils.isEmpty(goddsid)) {
            return;
        }
        ReqGetMallCommentListBean req = new ReqGetMallCommentListBean();
        req.setGoodsid(goddsid);
        req.setPageindex(pageIndex);
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getGoodsComments(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMallGoodsCommentsListBean>() {
            @Override
            public void onProcessResult(ArrayList<GetMallGoodsCommentsListBean> result) {
                // Replaces the stored list rather than appending to it, so requesting page 2
                // discards the page 1 results.
                mData = result;
                mView.updateView();
            }
        }));
    }

    @Override
    public List<GetMallGoodsCommentsListBean> getData() {
        return mData;
    }
}
