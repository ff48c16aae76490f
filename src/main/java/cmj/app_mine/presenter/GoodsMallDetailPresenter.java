/*
 * Backs the goods detail screen: it loads one gold-mall item, then the member's gold balance, and
 * separately loads the shipping address list. A successful detail request stores the first
 * returned item, tells the view to refresh, and then chains into getMemberInfo so the bottom
 * button can show the balance. The address list is fetched from bindPresenter, and only for a
 * logged-in user. The view pulls the stored results back through getActiveData and getAddressData
 * after each update call.
 */
package cmj.app_mine.presenter;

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
import app.baselibrary.util.LoginUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @packages: cmj.app_mine.presenter
 * @description: 商品详情界面的Presenter
 */
public class GoodsMallDetailPresenter implements GoodsMallDetailContract.Presenter {

    private GoodsMallDetailContract.View view;
    /**
     * Created on first use and reused, so each later call only replaces the goods id.
     */
    private ReqGetGoldMallDetail goldMallDetailRequest;
    private GetGoldMallDetailResult goldMallDetail;
    private List<GetAddressDetailsResult> addressList;

    public GoodsMallDetailPresenter(GoodsMallDetailContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        // Both holders start non-null, so the getters return an empty object or empty list before
        // any response arrives.
        goldMallDetail = new GetGoldMallDetailResult();
        addressList = new ArrayList<>();
    }

    @Override
    public void requestData(String goodsid) {
        if (goldMallDetailRequest == null) {
            goldMallDetailRequest = new ReqGetGoldMallDetail();
        }
        goldMallDetailRequest.setGoodsid(goodsid);

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGoldMallDetail(goldMallDetailRequest,
                new SimpleArrayCallBack<GetGoldMallDetailResult>(view, new ProcessArrayCallBack< GetGoldMallDetailResult>() {
                    @Override
                    public void onProcessResult(ArrayList< GetGoldMallDetailResult> result) {
                        // Only the first element is kept as the detail, and the view is refreshed
                        // before the balance request starts.
                        goldMallDetail = result.get(0);
                        view.updateActiveList();
                        // Chained here so the balance is fetched only after the detail has loaded
                        // successfully.
                        getMemberInfo();
                    }
                }));
    }

    @Override
    public GetGoldMallDetailResult getActiveData() {
        return goldMallDetail;
    }

    @Override
    public void getMemberInfo() {

        ReqGetMemberInfo request = new ReqGetMemberInfo();
        // The user id comes from LoginUtil here, while the address request reads it from
        // BaseApplication.
        request.setUserid(LoginUtil.getInstance().getUserId());
        ApiClient.getApiClientInstance(BaseApplication.getInstance())
                .getMemberInfo(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMemberInfoResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMemberInfoResult> result) {
                        GetMemberInfoResult data = result.get(0);
                        // Only the gold value of the first member record reaches the view, which
                        // uses it for the bottom button.
                        view.showBottomBtn(data.getGold());
                    }
                }));
    }

    @Override
    public void requestAddressData() {
        // When no user is logged in, no request is sent and addressList keeps its previous value,
        // which is empty at first.
        if (BaseApplication.getInstance().isLogin()) {
            ReqCommonTwo reqCommon = new ReqCommonTwo();
            reqCommon.setUserid(BaseApplication.getInstance().getUserId());
            ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getAddressList(reqCommon
                    , new SimpleArrayCallBack<GetAddressDetailsResult>(view, new ProcessArrayCallBack<GetAddressDetailsResult>() {
                        @Override
                        public void onProcessResult(ArrayList<GetAddressDetailsResult> result) {
                            // The whole list is replaced by the response, not merged with it.
                            addressList = result;
                            view.updateAddressView();
                        }
                    }));
        }
    }

    @Override
    public void bindPresenter() {
        requestAddressData();
    }

    @Override
    public void onDetach() {
        // Drops the view reference so the presenter no longer holds the screen after it goes away.
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetAddressDetailsResult> getAddressData() {
        return addressList;
    }
}
