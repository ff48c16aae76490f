/*
 * Drives the page where a user applies to become a distributor. bindPresenter loads the
 * question-and-answer list into mData and calls updateDistributionAgreement.
 * requestBecameDistribution sends the signed-in user's account and id, and passes only the success
 * flag back to the view.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.DistributionContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqBecomeDistribution;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetDistributionQAResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

public class DistributionPresenter implements DistributionContract.Presenter {
    private DistributionContract.View mView;
    /**
     * Null until the question-and-answer response arrives; getAgreementData returns it as is.
     */
    private List<GetDistributionQAResult> mData;

    public DistributionPresenter(DistributionContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ReqCommonOne reqCommonOne = new ReqCommonOne();
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).distributionQA(reqCommonOne, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetDistributionQAResult>() {
            @Override
            public void onProcessResult(ArrayList<GetDistributionQAResult> result) {
                mData = result;
                mView.updateDistributionAgreement();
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
    public void requestBecameDistribution() {
        ReqBecomeDistribution reqBecomeDistribution = new ReqBecomeDistribution();
        // Account and user id are read from the cached user data at the moment of the call.
        GetMemberMessageResult memberMessage = BaseApplication.getInstance().getUserData();
        reqBecomeDistribution.setAccount(memberMessage.getAccount());
        reqBecomeDistribution.setUserid(memberMessage.getUserid());
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).becomeDistribution(reqBecomeDistribution, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The view gets true or false from the response wrapper; the list payload of this
                // call is not used.
                mView.updateDistributionPage(result.isSuccessRequest());
            }

            // Empty, because the outcome is handled entirely in onProcessResultBean above.
            @Override
            public void onProcessResult(ArrayList result) {
            }
        }));
    }

    @Override
    public List<GetDistributionQAResult> getAgreementData() {
        return mData;
    }
}
