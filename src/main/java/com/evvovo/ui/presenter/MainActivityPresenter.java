/*
 * Loads version info and a popup ad list for the main screen through two requests that
 * bindPresenter starts one after the other. Each callback stores its result and tells the view to
 * show the matching dialog. The view then reads the stored value through getVersionMessage or
 * getAdData.
 */
package com.evvovo.ui.presenter;

import cmj.baselibrary.data.request.ReqGetAdList;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetVersionMessage;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiAdClient;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.AppUtils;

import com.evvovo.application.Application;
import com.evvovo.ui.contract.MainActivityContract;

import java.util.ArrayList;
import java.util.List;

public class MainActivityPresenter implements MainActivityContract.Presenter {
    private MainActivityContract.View mView;
    private List<GetAdListResult> mAdData;
    /**
     * Holds only the first entry of the version response, and stays null until that callback
     * stores one.
     */
    private GetVersionMessage mVersionData;

    public MainActivityPresenter(MainActivityContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // Sends mobiletype 2 with the user id quoted as a string, so user id abc gives
        // {"mobiletype":2,"userid":"abc"}.
        ApiClient.getApiClientInstance(Application.getInstance()).getVersionMessage("{\"mobiletype\":" + 2 + ",\"userid\":\"" + AppUtils.getApp().getUserId_2() + "\"}",
                new SimpleArrayCallBack<GetVersionMessage>(mView, new ProcessArrayCallBack<GetVersionMessage>() {
                    @Override
                    public void onProcessResult(ArrayList<GetVersionMessage> results) {
                        // A null or empty result list shows no version dialog and leaves
                        // mVersionData as it was.
                        if (null != results && results.size() > 0) {
                            // A speak value of 0 clears the stored user data before the dialog is
                            // shown.
                            if (results.get(0).getSpeak() == 0) {
                                AppUtils.getApp().removeUserData();
                            }
                            mVersionData = results.get(0);
                            mView.showVersionDialog();
                        }
                    }
                }));

        // Requests ads under the tanchuangad key with an empty second argument.
        ApiAdClient.getApiClientInstance(Application.getInstance()).getAdList(new ReqGetAdList("tanchuangad", ""),
                new SimpleArrayCallBack<GetAdListResult>(mView, new ProcessArrayCallBack<GetAdListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetAdListResult> adData) {
                        // No size check here, so the ad dialog is triggered even when the list
                        // comes back empty.
                        mAdData = adData;
                        mView.showAdDialog();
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
    public List<GetAdListResult> getAdData() {
        return mAdData;
    }

    @Override
    public GetVersionMessage getVersionMessage() {
        return mVersionData;
    }

}
