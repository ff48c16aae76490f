/*
 * Loads pages of the current user's lottery records and keeps the latest page for the view.
 * bindPresenter requests page 1. Each response replaces mineLotteryList and tells the view which
 * page index arrived. The view then reads the list through getMineLotteryList, which returns an
 * empty list before any response.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.MineLotteryListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqMineLotteryList;
import cmj.baselibrary.data.result.GetMineLotteryListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class MineLotteryListPresenter implements MineLotteryListContract.Presenter {
    private MineLotteryListContract.View view;

    private ReqMineLotteryList request;

    private List<GetMineLotteryListResult> mineLotteryList;

    public MineLotteryListPresenter(MineLotteryListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        mineLotteryList = new ArrayList<>();
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestData(final int index) {
        // A fresh request is built on every call, so the user id is read again each time and the
        // page size is always 20.
        request = new ReqMineLotteryList();
        request.setUserid(BaseApplication.getInstance().getUserId());
        request.setPageindex(index);
        request.setPagesize(20);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getMineLotteryList(
                request,
                new SimpleArrayCallBack<GetMineLotteryListResult>(view, new ProcessArrayCallBack<GetMineLotteryListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMineLotteryListResult> dataList) {
                        // The previous page is discarded: after a call with index 2, the list
                        // holds only page 2's rows.
                        mineLotteryList = dataList;

                        view.updateMineLotteryList(index);
                    }
                })
        );
    }

    @Override
    public List<GetMineLotteryListResult> getMineLotteryList() {
        return mineLotteryList;
    }
}
