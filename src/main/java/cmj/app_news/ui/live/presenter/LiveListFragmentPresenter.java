/*
 * Loads the public live list page by page. bindPresenter requests page 1, and later calls change
 * only the page index on a shared request of PAGE_SIZE entries. Each response replaces the held
 * list and passes the page number to the view, which reads the list back through getLiveListData.
 */
package cmj.app_news.ui.live.presenter;

import cmj.app_news.ui.live.contract.LiveListFragmentCrontract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetPublicList;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Module:     LiveListFragmentPresenter
 */

public class LiveListFragmentPresenter implements LiveListFragmentCrontract.Presenter {
    /**
     * Sent as pagesize on every list request.
     */
    public static final int PAGE_SIZE = 15;
    private LiveListFragmentCrontract.View view;
    private List<GetLiveListResult> liveList;
    private ReqGetPublicList request;

    public LiveListFragmentPresenter(LiveListFragmentCrontract.View view) {
        this.view = view;
        view.setPresenter(this);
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
    public void requestData(final int currPage) {
        // Created once so the page size is set a single time; pageindex changes on each call.
        if (request == null) {
            request = new ReqGetPublicList();
            request.pagesize = PAGE_SIZE;
        }
        request.pageindex = currPage;
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getLiveList(request, new SimpleArrayCallBack<GetLiveListResult>(view, new ProcessArrayCallBack<GetLiveListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetLiveListResult> list) {
                liveList = list;
                // currPage is final so the callback reports the page that was asked for, letting
                // the view tell a first page from a later one.
                view.updateLiveListView(currPage);
            }
        }, true));
    }

    @Override
    public List<GetLiveListResult> getLiveListData() {
        return liveList;
    }
}
