/*
 * Loads the signed-in user's distributor profile once, when the presenter is bound. It stores the
 * first record of the response and tells the view to redraw. The view reads it back with
 * getDistributionedUserInfo, which returns null until the response arrives.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.DistributionedContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonTwo;
import cmj.baselibrary.data.result.GetDistributionUserInfo;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;

public class DistributionedPresenter implements DistributionedContract.Presenter {
    private DistributionedContract.View mView;
    private GetDistributionUserInfo info;

    public DistributionedPresenter(DistributionedContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ReqCommonTwo reqCommonTwo = new ReqCommonTwo();
        reqCommonTwo.setUserid(BaseApplication.getInstance().getUserId_2());
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getDistributionUserInfo(reqCommonTwo, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetDistributionUserInfo>() {
            @Override
            public void onProcessResult(ArrayList<GetDistributionUserInfo> result) {
                // Only the first element of the returned list is kept; any further elements are
                // dropped.
                info = result.get(0);
                mView.updateDistribution();
            }
        }));
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }


    @Override
    public GetDistributionUserInfo getDistributionedUserInfo() {
        return info;
    }
}
