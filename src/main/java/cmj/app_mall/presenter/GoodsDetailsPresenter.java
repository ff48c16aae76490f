/*
 * Backs a goods details screen with two independent requests sent from bindPresenter: the goods
 * details and an ad list for the details page. They run in parallel, and either may finish first.
 * Each one stores its own field and triggers its own view update, so the view must handle one part
 * arriving without the other. An empty goods id stops both requests and shows a toast instead.
 */
package cmj.app_mall.presenter;

import android.text.TextUtils;

import cmj.app_mall.contract.GoodsDetailsContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetAdList;
import cmj.baselibrary.data.request.ReqGetMallGoodsDetailsBean;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetMallGoodsDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiAdClient;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;

public class GoodsDetailsPresenter implements GoodsDetailsContract.Presenter {
    private GoodsDetailsContract.View mView;
    private GetMallGoodsDetailsResult mData;
    private ArrayList<GetAdListResult> mAdData;
    private String goodsid;

    public GoodsDetailsPresenter(GoodsDetailsContract.View mView, String goodsid) {
        this.mView = mView;
        this.goodsid = goodsid;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // Checked before any request, so a missing id sends neither the details nor the ad call.
        if (TextUtils.isEmpty(goodsid)) {
            mView.showToastTips("商品不存在");
            return;
        }
        ReqGetMallGoodsDetailsBean reqGetMallGoodsDetailsBean = new ReqGetMallGoodsDetailsBean();
        reqGetMallGoodsDetailsBean.setGoodsid(goodsid);
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getGoodsDetails(reqGetMallGoodsDetailsBean, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMallGoodsDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMallGoodsDetailsResult> result) {
                // Only the first record of the details list is kept as the goods details.
                mData = result.get(0);
                mView.updateDetailsView();
            }
        }));
        // The ad request is sent right after the details request without waiting for it, so
        // updateTopAdView may come before updateDetailsView.
        ReqGetAdList req = new ReqGetAdList("AppMallDetailCenterAd", "");
        req.setSiteid("9999");
        ApiAdClient.getApiClientInstance(BaseApplication.getInstance()).getAdList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetAdListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAdListResult> result) {
                mAdData = result;
                mView.updateTopAdView();
            }
        }));
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
        // Clears the details along with the view, so getDetails returns null after detach; the ad
        // list is kept.
        mData = null;
    }

    @Override
    public GetMallGoodsDetailsResult getDetails() {
        return mData;
    }

    @Override
    public ArrayList<GetAdListResult> getAdData() {
        return mAdData;
    }
}
