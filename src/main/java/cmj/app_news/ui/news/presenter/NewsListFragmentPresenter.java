/*
 * Loads the data for one news column and hands it to a view, which reads it back through the
 * getters after each update call. A column is a cloud column when its isyun flag is 1, and a
 * virtual column when its guide type is 2; this choice picks which API calls run. For page 1 of a
 * non-cloud column, banner data is fetched alongside the news list. For a virtual column, one
 * combined call returns the banner, notice and news lists together. Each callback stores its
 * result in a field and then tells the view which part to refresh.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.NewsListFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqADNewsList;
import cmj.baselibrary.data.request.ReqGetNewsContentList;
import cmj.baselibrary.data.request.ReqGetPlaceList;
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiAdClient;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表Fragment Presenter
 */
public class NewsListFragmentPresenter implements NewsListFragmentContract.Presenter {
    private NewsListFragmentContract.View mView;
    /**
     * Column descriptor given to the constructor; its cate id, guide type and isyun flag drive
     * every request this presenter builds.
     */
    private GetNextcolumnListResult cateData;
    /**
     * Holds only the latest page received, because each callback replaces the list rather than
     * appending to it; the view gets the page index to decide how to merge.
     */
    private List<GetNewsListResult> mData; //新闻列表数据
    private List<GetNewsListResult> mBannerData; //banner 数据
    private List<GetNewsListResult> mNoticeData; //广播 数据
    private List<GetNewsAdListResult> mAdListData; //广告 数据
    private ReqGetPlaceList reqBannerList;
    private ReqGetNewsContentList reqContentList;
    /**
     * Page size sent with every news-list request, cloud or not.
     */
    public static final int pageSize = 10;

    public NewsListFragmentPresenter(NewsListFragmentContract.View view, GetNextcolumnListResult data) {
        this.mView = view;
        this.cateData = data;
        // Registers this presenter with the view as soon as it is built, so the view can call back
        // before bindPresenter runs.
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // Starts from page 1 so that, for non-cloud columns, the banner (and for virtual columns
        // the notice) data is loaded as well.
        requestData(1);
        ReqADNewsList req = new ReqADNewsList();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        // The ad column id reuses the news column's cate id.
        req.setAdcolumnid(cateData.getCateid());
        ApiAdClient.getApiClientInstance(BaseApplication.getInstance())
                .getNewsAdList(req,
                        new SimpleArrayCallBack<GetNewsAdListResult>(mView,
                                new ProcessArrayCallBack<GetNewsAdListResult>() {
                                    @Override
                                    public void onProcessResult(ArrayList<GetNewsAdListResult> results) {
                                        mAdListData = results;
                                        mView.updateAdListView();
                                    }
                                }, true));
    }

    @Override
    public void onDetach() {
        if (mView != null) mView = null;
    }

    @Override
    public void requestData(final int pageIndex) {
        // The cloud check comes first, so a column flagged both cloud and virtual takes the cloud
        // path and never loads banners.
        if (isCloudColumns()) {
            //云频道
            if (reqContentList == null) {
                // Built once and then reused; later calls change only pageindex, so pagesize and
                // column type stay as first set.
                reqContentList = new ReqGetNewsContentList();
                reqContentList.pagesize = pageSize;
                reqContentList.coulmntype = cateData.getCateid();
            }
            reqContentList.pageindex = pageIndex;
            ApiClient.getApiClientInstance(BaseApplication.getInstance())
                    .getCloudColumnNewsList(reqContentList,
                            new SimpleArrayCallBack<GetNewsListResult>(mView,
                                    new ProcessArrayCallBack<GetNewsListResult>() {
                                        @Override
                                        public void onProcessResult(ArrayList<GetNewsListResult> results) {
                                            mData = results;
                                            mView.updateNewsListView(pageIndex);
                                        }
                                    }, true));
        } else {
            // Banner data is fetched only on the first page; later pages leave mBannerData as it
            // was.
            if (pageIndex == 1) {
                //请求轮播图数据
                if (isVirtualColumns()) {
                    //虚拟频道
                    ApiClient.getApiClientInstance(BaseApplication.getInstance())
                            .getFirstPageNewsList("{\"source\":\"Android\"}",
                                    new SimpleArrayCallBack<ArrayList<GetNewsListResult>>(mView,
                                            new ProcessArrayCallBack<ArrayList<GetNewsListResult>>() {
                                                @Override
                                                public void onProcessResult(ArrayList<ArrayList<GetNewsListResult>> results) {
                                                    // The combined first-page response is read by
                                                    // position: index 0 is the banner, 1 the notice, 2
                                                    // the news list, so the response must hold at least
                                                    // three lists.
                                                    mBannerData = results.get(0);
                                                    mNoticeData = results.get(1);
                                                    mData = results.get(2);
                                                    mView.updateNewsListView(pageIndex);
                                                    mView.updateBannerListView();
                                                    mView.updatePublicNoticeView();
                                                }
                                            }, true));
                } else {
                    //非虚拟频道
                    if (reqBannerList == null) {
                        // Built on the first page-1 request and reused for later refreshes of page
                        // 1.
                        reqBannerList = new ReqGetPlaceList();
                        reqBannerList.setCateid(cateData.getCateid());
                        reqBannerList.setSource("Android");
                        reqBannerList.setTopnum("5-0");
                    }

                    ApiClient.getApiClientInstance(BaseApplication.getInstance())
                            .getPlaceList(reqBannerList,
                                    new SimpleArrayCallBack<ArrayList<GetNewsListResult>>(mView,
                                            new ProcessArrayCallBack<ArrayList<GetNewsListResult>>() {
                                                @Override
                                                public void onProcessResult(ArrayList<ArrayList<GetNewsListResult>> results) {
                                                    // Only the first returned list is used as banner
                                                    // data; an empty response keeps the previous banner
                                                    // and skips the view update.
                                                    if (results.size() > 0) {
                                                        mBannerData = results.get(0);
                                                        mView.updateBannerListView();
                                                    }
                                                }
                                            }));
                }
            }

            // For example, a virtual column asking for page 2 skips this empty branch and calls
            // getColumnNewsList with place 103 and pageindex 2.
            if (isVirtualColumns() && pageIndex == 1) {
                //虚拟频道第一页的列表数据已随banner及广播一并返回
            } else {
                // The same request object may already exist from an earlier call, so place or
                // column type is set only on first creation.
                if (reqContentList == null) {
                    reqContentList = new ReqGetNewsContentList();
                    reqContentList.pagesize = pageSize;
                    if (isVirtualColumns()) reqContentList.place = 103; //虚拟这个字段固定
                    else reqContentList.coulmntype = cateData.getCateid();
                }
                // Set on every call because the shared request object keeps the last page index
                // otherwise.
                reqContentList.pageindex = pageIndex;
                ApiClient.getApiClientInstance(BaseApplication.getInstance())
                        .getColumnNewsList(reqContentList,
                                new SimpleArrayCallBack<GetNewsListResult>(mView,
                                        new ProcessArrayCallBack<GetNewsListResult>() {
                                            @Override
                                            public void onProcessResult(ArrayList<GetNewsListResult> results) {
                                                // Replaces the stored list with this page's results
                                                // before the view is told which page arrived.
                                                mData = results;
                                                mView.updateNewsListView(pageIndex);
                                            }
                                        }, true));
            }
        }
    }

    @Override
    public List<GetNewsListResult> getNewsListData() {
        // Returns the stored reference itself; it stays null until the first news-list callback
        // has run.
        return mData;
    }

    @Override
    public List<GetNewsListResult> getBannerListData() {
        return mBannerData;
    }

    @Override
    public List<GetNewsListResult> getNoticeData() {
        return mNoticeData;
    }

    @Override
    public List<GetNewsAdListResult> getAdListData() {
        // Stays null until the ad request started in bindPresenter has returned.
        return mAdListData;
    }

    @Override
    public boolean isVirtualColumns() {
        // Guide type 2 marks a virtual column, whose first page comes from the combined request
        // and whose later pages use place 103.
        return cateData.getGuidetype() == 2;
    }

    @Override
    public boolean isCloudColumns() {
        // An isyun value of 1 sends every page request to the cloud-column API with no banner
        // request.
        return cateData.getIsyun() == 1;
    }
}
