/*
 * Backs a gold-mall goods detail screen. requestData loads the goods detail and, once it arrives,
 * chains a member-info request whose gold balance is passed to showBottomBtn. The bottom button is
 * therefore set up only after the detail has been shown. bindPresenter loads the shipping address
 * list, but only when the user is logged in. The detail and address fields start as empty objects,
 * so both getters return them before any response arrives.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.GoodsMallDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonTwo;
import cmj.baselibrary.data.request.ReqGetGoldMallDetail;
import cmj.baselibrary.data.request.ReqGetMemberInfo;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetGoldMallDetailResult;
import cmj.baselibrary.data.result.GetMemberInfoResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.network.api.ApiMallClient;
import cmj.baselibrary.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsMallDetailPresenter implements GoodsMallDetailContract.Presenter {
    private ReqGetGoldMallDetail req;

    private GoodsMallDetailContract.View mView;
    private GetGoldMallDetailResult mData;//商品详情

    private List<GetAddressDetailsResult> mAddressData;//收货地址数据


    public GoodsMallDetailPresenter(GoodsMallDetailContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
        mData = new GetGoldMallDetailResult();
        mAddressData = new ArrayList<>();
    }

    @Override
    public void requestData(String goodsId) {
        // The request is built once and reused; only the goods id changes between calls.
        if (req == null) {
            req = new ReqGetGoldMallDetail();
        }
        req.setGoodsid(goodsId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGoldMallDetail(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGoldMallDetailResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGoldMallDetailResult> data) {
                mData = data.get(0);
                // The view is updated before the gold request is sent, so the detail renders
                // without waiting for the balance.
                mView.updateActiveList();
               //请求金币
                getMemberInfo();
            }
        }));
    }

    @Override
    public GetGoldMallDetailResult getActiveData() {
        return mData;
    }

    //请求金币（我的金币）
    @Override
    public void getMemberInfo(){
        // This local request hides the field req and is created fresh on each call.
        ReqGetMemberInfo req=new ReqGetMemberInfo();
        req.setUserid(AppUtils.getApp().getUserId_2());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getMemberInfo(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMemberInfoResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberInfoResult> data) {
                // Only the gold value of the first member record is passed to the view.
                mView.showBottomBtn(data.get(0).getGold());
            }
        }));
    }
    //请求收货地址数据
    @Override
    public void requestAddressData() {
        // When the user is logged out, no request is sent and mAddressData keeps its previous
        // value, which is the empty list at first.
        if (BaseApplication.getInstance().isLogin()) {
            ReqCommonTwo req = new ReqCommonTwo();
            req.setUserid(BaseApplication.getInstance().getUserId_2());
            ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getAddressList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetAddressDetailsResult>() {
                @Override
                public void onProcessResult(ArrayList<GetAddressDetailsResult> data) {
                    // Replaces the stored list; the view reads it back through getAddressData.
                    mAddressData = data;
                    mView.updateAddressView();
                }
            }));
        }
    }
    @Override
    public List<GetAddressDetailsResult> getAddressData() {
        return mAddressData;
    }

    @Override
    public void bindPresenter() {
        requestAddressData();
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
