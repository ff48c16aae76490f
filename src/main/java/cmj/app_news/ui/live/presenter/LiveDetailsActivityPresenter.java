/*
 * Drives the live details screen: bindPresenter fetches the live record, then starts one of two
 * timers depending on its state. A live that has not begun counts down to its start time, then
 * switches to the repeating flower timer and reports state 1 to the view. While live, the flower
 * timer ticks every second and, each time it runs out, restarts and asks the server for an
 * automatic flower. bindPresenter, requestAddFlowers and sendFlower share one request object, and
 * the countDownTimer field holds only the latest timer, which onDetach cancels.
 */
package cmj.app_news.ui.live.presenter;

import cmj.app_news.ui.live.contract.LiveDetailsActivityContract;
import app.baselibrary.util.CountDownTimer2;
import app.baselibrary.util.TimeUtils;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddLiveDiscuss;
import cmj.baselibrary.data.request.ReqGetLiveDetails;
import cmj.baselibrary.data.result.GetLiveDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * Module:     LiveDetailsActivityPresenter
 */

public class LiveDetailsActivityPresenter implements LiveDetailsActivityContract.Presenter {

    private String liveId;
    private LiveDetailsActivityContract.View view;
    private GetLiveDetailsResult liveDetails;
    private CountDownTimer2 countDownTimer;
    /**
     * Built by whichever of bindPresenter, requestAddFlowers or sendFlower runs first; a count set
     * by sendFlower stays on it for later calls.
     */
    private ReqGetLiveDetails request;


    public LiveDetailsActivityPresenter(LiveDetailsActivityContract.View view, String liveId) {
        this.view = view;
        this.liveId = liveId;
        view.setPresenter(this);
    }

    @Override
    public GetLiveDetailsResult getLiveDetailsData() {
        return liveDetails;
    }

    @Override
    public void requestAddDiscuss(ReqAddLiveDiscuss request) {
        if (request != null) {
            // The result handler is empty, so this presenter makes no view update after a comment
            // is posted.
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).addLiveDiscuss(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
                @Override
                public void onProcessResult(ArrayList arrayList) {

                }
            }));
        }
    }

    @Override
    public void requestAddFlowers() {
        if (this.request == null) {
            this.request = new ReqGetLiveDetails();
            this.request.setLiveid(liveId);
            this.request.setUserid(BaseApplication.getInstance().getUserId());
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addLiveFlower(this.request, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList arrayList) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                if (baseArrayResult != null && baseArrayResult.isSuccessRequest()) {
                    // An automatic grant always reports one flower, flagged true.
                    view.updateFlowerView(true, 1);
                }
            }
        }));
    }

    @Override
    public void sendFlower(final int count) {
        if (this.request == null) {
            this.request = new ReqGetLiveDetails();
            this.request.setLiveid(liveId);
            this.request.setUserid(BaseApplication.getInstance().getUserId());
            this.request.setCount(count);
        }
        // Set again because the request may already exist from an earlier call with a different
        // count.
        this.request.setCount(count);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).sendFlower(this.request, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList arrayList) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                if (baseArrayResult != null && baseArrayResult.isSuccessRequest()) {
                    // count is captured as final so the callback reports the amount that was sent.
                    view.updateFlowerView(false, count);
                }
            }
        }));
    }



    @Override
    public void bindPresenter() {
        // Without an id no request is made and no timer starts.
        if (liveId == null) {
            view.showToastTips("直播不存在");
            return;
        }
        if (request == null) {
            request = new ReqGetLiveDetails();
            request.setLiveid(liveId);
            request.setUserid(BaseApplication.getInstance().getUserId());
        }

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getLiveDetails(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetLiveDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetLiveDetailsResult> list) {
                // Only the first element is used as the live record.
                liveDetails = list.get(0);

                view.updateView();
                // State 0 counts down to the begin time and state 1 starts the flower timer; any
                // other state starts no timer.
                if (liveDetails.getLivestate() == 0) {
                    startLiveCountdown(liveDetails.getBegintime());
                } else if (liveDetails.getLivestate() == 1) {
                    startFlowerTimer();
                }

            }

        }));
    }

    private void startLiveCountdown(String time) {
        long curr = System.currentTimeMillis();
        // The duration is the begin time minus now, so a start 90 s away gives 90000 ms. Ticks
        // come every 10000 ms, but onTick is empty, so only onFinish matters.
        countDownTimer = new CountDownTimer2(TimeUtils.parseDate(time).getTime() - curr, 10000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Replaces countDownTimer, so a later onDetach cancels the flower timer.
                startFlowerTimer();
                view.updateLiveState(1);
            }
        };
        countDownTimer.start();
    }

    private void startFlowerTimer() {
        // 5 * 60 * 1000 + 1000 = 301000 ms, ticking each second so the view can show the remaining
        // time.
        countDownTimer = new CountDownTimer2(5 * 60 * 1000 + 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.updateTimerView(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Restarts with the same 301000 ms span and then requests an automatic flower.
                countDownTimer.startWithMillis(5 * 60 * 1000 + 1000);
                requestAddFlowers();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
