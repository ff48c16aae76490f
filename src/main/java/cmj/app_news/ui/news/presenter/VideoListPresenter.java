/*
 * Loads a paged video list for the video list view, starting from page 1 when bound. Each response
 * replaces the stored list. The view then gets the page index along with the refresh and reads the
 * items through getVideoListData.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.VideoListFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetPublicList;
import cmj.baselibrary.data.result.GetVideoListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class VideoListPresenter implements VideoListFragmentContract.Presenter {

    /**
     * Number of videos asked for per page in every list request.
     */
    public static final int PAGE_SIZE = 15;

    private VideoListFragmentContract.View view;

    private List<GetVideoListResult> videoList;

    private ReqGetPublicList request;

    public VideoListPresenter(VideoListFragmentContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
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
    public void requestData(final int pageIndex) {
        // The request is created once with the page size and reused, with only the page index
        // updated on each call. Every response replaces videoList rather than appending to it, so
        // after page 2 loads the list holds only page 2's items.
        if (request == null) {
            request = new ReqGetPublicList();
            request.pagesize = PAGE_SIZE;
        }
        request.pageindex = pageIndex;
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getVideoList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetVideoListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetVideoListResult> result) {
                videoList = result;
                view.updateVideoListView(pageIndex);
            }
        }, true));
    }

    @Override
    public List<GetVideoListResult> getVideoListData() {
        return videoList;
    }
}
