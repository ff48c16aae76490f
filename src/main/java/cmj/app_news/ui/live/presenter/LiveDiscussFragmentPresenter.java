/*
 * Fetches and deletes the comments of one live. bindPresenter loads page 1, and later pages reuse
 * the same request with only the page index changed. Each response replaces the held list and
 * refreshes the view. Deletion sends a request built by the caller and, on success, tells the view
 * to remove the row at the position the caller supplied.
 */
package cmj.app_news.ui.live.presenter;

import cmj.app_news.ui.live.contract.LiveDiscussFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqDelLiveDiscuss;
import cmj.baselibrary.data.request.ReqGetLiveSpeak;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Module:     LiveDiscussFragmentPresenter
 */

public class LiveDiscussFragmentPresenter implements LiveDiscussFragmentContract.Presenter {
    private String liveId;
    private LiveDiscussFragmentContract.View view;
    List<GetLiveDiscussResult> discussList;
    /**
     * Holds liveid, page size 10 and sort order after the first requestDiscuss; pageindex is
     * overwritten on each call.
     */
    private ReqGetLiveSpeak request;
    private int type;

    public LiveDiscussFragmentPresenter(LiveDiscussFragmentContract.View view, String liveId, int type) {
        this.view = view;
        this.liveId = liveId;
        this.type = type;
        view.setPresenter(this);
    }

    @Override
    public void requestDiscuss(int currPager) {
        if (request == null) {
            request = new ReqGetLiveSpeak();
            request.setLiveid(liveId);
            request.setPagesize(10);
            // type 1 sorts with 0, anything else with 1.
            request.setOrderby((type == 1) ? 0 : 1);
        }

        request.setPageindex(currPager);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getLiveDiscuss(request, new SimpleArrayCallBack<GetLiveDiscussResult>(view, new ProcessArrayCallBack<GetLiveDiscussResult>() {
            @Override
            public void onProcessResult(ArrayList<GetLiveDiscussResult> list) {
                // Replaces rather than appends, so the view receives only the latest page.
                discussList = list;
                view.updateView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                super.onProcessResultBean(baseArrayResult);
            }
        }));
    }

    @Override
    public List<GetLiveDiscussResult> getDiscussData() {
        return discussList;
    }

    @Override
    public void bindPresenter() {
        requestDiscuss(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void delComment(ReqDelLiveDiscuss request, final int position) {
        // A null request shows an error toast and sends nothing.
        if (request == null) {
            view.showToastTips("删除失败", true);
            return;
        }
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).delLiveDiscuss(request, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList arrayList) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                super.onProcessResultBean(baseArrayResult);
                // Only a successful response removes the row, at the position captured when
                // delComment was called.
                if (baseArrayResult.isSuccessRequest()) {
                    view.removeCommentItem(position);
                }
            }
        }));
    }
}
