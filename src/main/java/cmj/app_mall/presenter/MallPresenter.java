/*
 * Asks the server for the current user's distribution info and records the outcome in a flag for
 * the view. bindPresenter sends the user id and ignores the list payload. In onProcessResultBean
 * it sets the flag and calls updateDistributionSate, but only when the response reports success.
 * The flag starts false and is never set back to false, so a failed or missing response leaves it
 * as it was.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.MallContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqCommonTwo;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;

public class MallPresenter implements MallContract.Presenter {
    private MallContract.View mView;
    private boolean isDistribution;

    public MallPresenter(MallContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ReqCommonTwo req = new ReqCommonTwo();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .getDistributionUserInfo(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
                    @Override
                    public void onProcessResult(ArrayList list) {

                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult bean) {
                        // A null bean is skipped, and so is an unsuccessful one; the view is not
                        // notified in either case.
                        if (bean != null) {
                            if (bean.isSuccessRequest()) {
                                isDistribution = true;
                                mView.updateDistributionSate();
                            }
                        }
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
    public boolean getDistribution() {
        // Stays false until a successful response has arrived.
        return isDistribution;
    }
}
