/*
 * Loads the winners list for a given draw id on demand. requestData sends the request, and the
 * callback replaces the cached list and calls updateWinLotteryList. The view reads the result back
 * with getActiveListData. bindPresenter starts nothing, so the view must call requestData itself.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.WinLotteryListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqWinLotteryList;
import cmj.baselibrary.data.result.GetWinLotteryListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class WinLotteryListPresenter implements WinLotteryListContract.Presenter {

    private WinLotteryListContract.View view;

    private ReqWinLotteryList request;
    private List<GetWinLotteryListResult> lotteryList;

    public WinLotteryListPresenter(WinLotteryListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        // Starts as an empty list so getActiveListData returns a list rather than null before the
        // first response.
        lotteryList = new ArrayList<>();
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestData(String id) {
        // A new request is built on every call, so nothing from an earlier draw id carries over.
        request = new ReqWinLotteryList();
        request.setDrawid(id);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getWinLotteryList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetWinLotteryListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetWinLotteryListResult> bean) {
                // Replaced wholesale by the response list, not merged with earlier results.
                lotteryList = bean;
                view.updateWinLotteryList();
            }
        }));
    }

    @Override
    public List<GetWinLotteryListResult> getActiveListData() {
        return lotteryList;
    }
}
