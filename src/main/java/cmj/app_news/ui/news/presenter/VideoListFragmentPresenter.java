/*
 * Loads the video list one page at a time and hands each page to its view. The constructor
 * registers the presenter with the view, and bindPresenter starts the first load with page 1.
 * requestData fills a shared request object and calls the API, and its callback stores the
 * returned list and tells the view which page arrived. The view then reads the list through
 * getVideoListData. onDetach drops the view reference.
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

public class VideoListFragmentPresenter  implements VideoListFragmentContract.Presenter {
    private VideoListFragmentContract.View mView;
    /**
     * Sent as the page size of every request.
     */
    public static final int pageSize = 15;
    private List<GetVideoListResult> mData;
    private ReqGetPublicList reqContentList;

    public VideoListFragmentPresenter(VideoListFragmentContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);

    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }


    @Override
    public void requestData(final int index) {
        // The request object is built on the first call and reused, so the page size is set once
        // and later calls change only the page index.
        if (reqContentList == null) {
            reqContentList = new ReqGetPublicList();
            reqContentList.pagesize = pageSize;
        }
        reqContentList.pageindex = index;
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getVideoList(reqContentList,new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetVideoListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetVideoListResult> mData) {
                // Each response replaces the stored list rather than adding to it, so
                // getVideoListData holds only the latest page. The requested index is passed on to
                // the view.
                VideoListFragmentPresenter.this.mData = mData;
                mView.updateVideoListView(index);
            }
        },true));
    }

    @Override
    public List<GetVideoListResult> getVideoListData() {
        return mData;
    }
}
