/*
 * Loads the host speeches of one live in two requests. bindPresenter fetches the single pinned
 * speech, and only after that response arrives does it ask for page 1 of the unpinned speeches.
 * Each response replaces the matching list and triggers its own view refresh, and the view reads
 * the lists back through getToppingData and getHostData. type picks the sort order for both
 * requests.
 */
package cmj.app_news.ui.live.presenter;

import cmj.app_news.ui.live.contract.LiveDetailsFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetLiveSpeak;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Module:     LiveDetailsFragmentPresenter
 */

public class LiveDetailsFragmentPresenter implements LiveDetailsFragmentContract.Presenter {


    private String liveId;
    private LiveDetailsFragmentContract.View view;
    List<GetLiveHostSpeakResult> toppingSpeaks;
    List<GetLiveHostSpeakResult> hostSpeaks;
    /**
     * Reused for every page; only pageindex changes between calls.
     */
    private ReqGetLiveSpeak request;
    private int type;


    public LiveDetailsFragmentPresenter(LiveDetailsFragmentContract.View view, String liveId, int type) {
        this.view = view;
        this.liveId = liveId;
        this.type = type;
        view.setPresenter(this);
    }

    @Override
    public void requestHostSpeak(int currPage) {

        if (request == null) {
            request = new ReqGetLiveSpeak();
            request.setLiveid(liveId);
            request.setIstop(0);
            request.setPagesize(10);
            // type 1 sorts with 0 and any other type with 1, the same mapping bindPresenter uses
            // for the pinned request.
            request.setOrderby(type != 1 ? 1 : 0);
        }
        request.setPageindex(currPage);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getLiveHostSpeak(request, new SimpleArrayCallBack<GetLiveHostSpeakResult>(view, new ProcessArrayCallBack<GetLiveHostSpeakResult>() {
            @Override
            public void onProcessResult(ArrayList<GetLiveHostSpeakResult> list) {

                // Replaces the held list, so page 2 drops page 1 here; the view must keep earlier
                // pages itself.
                hostSpeaks = list;
                view.updateView();
            }

        }));
    }

    @Override
    public List<GetLiveHostSpeakResult> getHostData() {
        return hostSpeaks;
    }

    @Override
    public List<GetLiveHostSpeakResult> getToppingData() {
        return toppingSpeaks;
    }

    @Override
    public void bindPresenter() {
        // Built fresh on each bind with istop 1, page 1 and size 1, asking for one pinned speech.
        ReqGetLiveSpeak topReq = new ReqGetLiveSpeak();
        topReq.setLiveid(liveId);
        topReq.setIstop(1);
        topReq.setPageindex(1);
        topReq.setPagesize(1);
        topReq.setOrderby((type == 1) ? 0 : 1);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getLiveHostSpeak(topReq, new SimpleArrayCallBack<GetLiveHostSpeakResult>(view, new ProcessArrayCallBack<GetLiveHostSpeakResult>() {
            @Override
            public void onProcessResult(ArrayList<GetLiveHostSpeakResult> list) {
                toppingSpeaks = list;
                view.updateToppingView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                // Chains the first page of the main list onto the pinned response, so the two
                // loads run in order rather than in parallel.
                requestHostSpeak(1);
            }

        }));
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
