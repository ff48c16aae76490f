/*
 * Loads pages of distribution history for the current user and hands the latest page to the view.
 * The constructor registers with the view, and bindPresenter loads page 1 with type -1. Each
 * response replaces mData and calls updateBalance, which reads the page back through getData.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.BalancePaymentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqDistributionHistory;
import cmj.baselibrary.data.result.GetDistributionHistory;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Description ：余额
 */
public class BalancePaymentPresenter implements BalancePaymentContract.Presenter {
    private BalancePaymentContract.View mView;
    /**
     * Created on first use and reused, so the user id is set only once; type and page are
     * overwritten on every call.
     */
    private ReqDistributionHistory req;
    private List<GetDistributionHistory> mData;

    public BalancePaymentPresenter(BalancePaymentContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // Page 1 with stype -1 is the first load.
        requestData(1, -1);
    }

    @Override
    public void onDetach() {
        if (null != mView) {
            // After detaching, the view is null.
            mView = null;
        }
    }

    @Override
    public void requestData(int pageIndex, int type) {
        if (null == req) {
            req = new ReqDistributionHistory();
            req.setUserid(BaseApplication.getInstance().getUserId_2());
        }
        req.setStype(type);
        req.setPageindex(pageIndex);
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .getDistributionHistory(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetDistributionHistory>() {
                    @Override
                    public void onProcessResult(ArrayList<GetDistributionHistory> data) {
                        // Each page replaces the previous one rather than adding to it.
                        mData = data;
                        mView.updateBalance();
                    }
                }));


    }

    @Override
    public List<GetDistributionHistory> getData() {
        return mData;
    }

}
