/*
 * Backs a group-buy invitation screen for one order and one goods item. bindPresenter first checks
 * the goods id, then loads the invitation details for the order and page 1 of recommended group
 * goods. The two results land in separate fields with separate view callbacks. requestGoodsData
 * can then be called again for later pages. It reuses one request object, so the goods id and
 * group flag are fixed the first time it runs.
 */
package cmj.app_mall.presenter;

import android.text.TextUtils;

import cmj.app_mall.contract.InvitationCollageContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetRecomendGoods;
import cmj.baselibrary.data.result.GetCollageInviteResult;
import cmj.baselibrary.data.result.GetMallCollageListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

public class InvitationCollagePresenter implements InvitationCollageContract.Presenter {

    private InvitationCollageContract.View mView;
    private String orderid;
    private String goodsid;
    private List<GetMallCollageListResult> mData;
    private GetCollageInviteResult mInviteData;
    /**
     * Built lazily on the first requestGoodsData call; later calls change only the page index.
     */
    private ReqGetRecomendGoods req;

    public InvitationCollagePresenter(InvitationCollageContract.View mView, String goodsid, String orderid) {
        this.mView = mView;
        this.goodsid = goodsid;
        this.orderid = orderid;
        this.mView.setPresenter(this);
    }


    @Override
    public void requestGoodsData(int pageIndex) {
        // The goods id is read here only once, so it must be set before the first page is asked
        // for.
        if (req == null) {
            req = new ReqGetRecomendGoods();
            req.setGoodsid(goodsid);
            req.setIsgroup(1);//1拼团
        }
        req.setPageindex(pageIndex);
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getRecomendList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMallCollageListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMallCollageListResult> result) {
                mData = result;
                mView.upDateListView();
            }
        }), true);
    }

    @Override
    public List<GetMallCollageListResult> getGoodsData() {
        return mData;
    }

    @Override
    public GetCollageInviteResult getDetailsData() {
        return mInviteData;
    }

    @Override
    public void bindPresenter() {
        // The invitation call depends on orderid, but only goodsid is checked here; an empty goods
        // id skips both requests.
        if (TextUtils.isEmpty(goodsid)) {
            mView.showToastTips("商品不存在");
            return;
        }
        // The body is built by string joining with orderid unquoted, so an orderid of 123 sends
        // {"orderid":123}.
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getGroupInvite("{\"orderid\":" + orderid + "}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetCollageInviteResult>() {
            @Override
            public void onProcessResult(ArrayList<GetCollageInviteResult> result) {
                mInviteData = result.get(0);
                mView.updateView();
            }
        }));
        // Sent right after the invitation request without waiting, so the goods list may appear
        // first.
        requestGoodsData(1);
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
