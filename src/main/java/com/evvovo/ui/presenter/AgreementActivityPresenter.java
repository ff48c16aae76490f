/*
 * Fetches a list of agreement entries, chosen by a type code, and hands them back through the view
 * contract. The constructor registers this presenter with the view. bindPresenter starts one
 * request, and its callback stores the results and calls updateView. The view then reads the list
 * through getData.
 */
package com.evvovo.ui.presenter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.network.api.ApiMallClient;

import com.evvovo.ui.contract.AgreementActivityContract;

import java.util.ArrayList;
import java.util.List;

public class AgreementActivityPresenter implements AgreementActivityContract.Presenter{
    private List<GetAgreementResult> mData;
    private AgreementActivityContract.View mView;
    /**
     * Type code from the constructor: 7 selects the mall endpoint, 8 is sent as atype 7, and any
     * other value is sent unchanged.
     */
    private int type;

    public AgreementActivityPresenter(AgreementActivityContract.View view,int type) {
        this.mView = view;
        this.type = type;
        mView.setPresenter(this);
    }

    @Override
    public List<GetAgreementResult> getData() {

        // Null until a request callback has stored results, so read it after updateView.
        return mData;
    }

    @Override
    public void bindPresenter() {
        // For example, type 3 skips this branch and sends {"atype":3}, while type 8 also skips it
        // but sends {"atype":7}.
        if (type ==7){
            ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).distributionProtocol(new ReqCommonOne(),
                    new SimpleArrayCallBack<GetAgreementResult>(mView,new ProcessArrayCallBack<GetAgreementResult>() {
                        @Override
                        public void onProcessResult(ArrayList<GetAgreementResult> results) {
                            mData = results;
                            mView.updateView();
                        }
                    }));
        }else {
            // type 8 is requested with the same atype as 7
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getAgreementList("{\"atype\":" + (type == 8 ? 7 : type) + "}",
                    new SimpleArrayCallBack<GetAgreementResult>(mView, new ProcessArrayCallBack<GetAgreementResult>() {
                        @Override
                        public void onProcessResult(ArrayList<GetAgreementResult> results) {
                            mData = results;
                            mView.updateView();
                        }
                    }));
        }
    }

    @Override
    public void onDetach() {
        // Releases the view reference so the presenter stops holding a detached view.
        if (mView!=null){
            mView = null;
        }
    }
}
