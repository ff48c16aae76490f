/*
 * Loads pages of draws and works out a countdown in milliseconds for each draw in state 0 or 1. On
 * refresh it passes the page index to the view. bindPresenter asks for page 1. Each response
 * replaces lotteryList rather than adding to it, so the list only ever holds the latest page.
 * Before any response, the getter returns an empty list.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.LotteryListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetLotteryList;
import cmj.baselibrary.data.result.GetLotteryListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import app.baselibrary.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LotteryListPresenter implements LotteryListContract.Presenter {
    private LotteryListContract.View view;

    private ReqGetLotteryList request;

    private List<GetLotteryListResult> lotteryList;

    public LotteryListPresenter(LotteryListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        lotteryList = new ArrayList<>();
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
        if (request == null) {
            // Built once with a page size of 20; later calls only change the page index.
            request = new ReqGetLotteryList();
            request.setPagesize(20);
        }
        request.setPageindex(index);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getLotteryList(
                request,
                new SimpleArrayCallBack<GetLotteryListResult>(view, new ProcessArrayCallBack<GetLotteryListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetLotteryListResult> dataList) {
                        lotteryList = dataList;
                        // One timestamp is taken for the whole page, so every countdown on it is
                        // measured from the same instant.
                        long now = System.currentTimeMillis();
                        for (int i = 0; i < lotteryList.size(); i++) {
                            // State 0 counts down to begintime and state 1 to endtime; a begintime
                            // 90 seconds ahead gives 90000. A time already past gives a negative
                            // value. Other states, or a time that fails to parse, leave countTime
                            // untouched.
                            if (lotteryList.get(i).getState() == 0) {
                                Date date = TimeUtils.parseDate(lotteryList.get(i).getBegintime());
                                if (date != null) {
                                    lotteryList.get(i).setCountTime(date.getTime() - now);
                                }
                            } else if (lotteryList.get(i).getState() == 1) {
                                Date date = TimeUtils.parseDate(lotteryList.get(i).getEndtime());
                                if (date != null) {
                                    lotteryList.get(i).setCountTime(date.getTime() - now);
                                }
                            }
                        }

                        view.updateActiveList(index);
                    }
                })
        );
    }

    @Override
    public List<GetLotteryListResult> getActiveListData() {
        return lotteryList;
    }
}
