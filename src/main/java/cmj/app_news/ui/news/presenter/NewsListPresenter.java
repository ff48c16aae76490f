/*
 * Loads the news list for one column page by page, together with that column's banners, notices
 * and ads. The column's flags choose the path. A cloud column uses only the cloud list request. A
 * virtual column gets banners, notices and the first news page in one call, and later pages from
 * the column list request with a fixed place value. Any other column fetches banners on page one,
 * and each news page by category id. Results are stored in fields and read back through the
 * getters after each view update call.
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
 * 新闻列表
 */

public class NewsListPresenter implements NewsListFragmentContract.Presenter {

    private NewsListFragmentContract.View view;

    /**
     * Built once and reused across pages. Its fields are fixed by whichever path creates it, so
     * later calls change only pageindex.
     */
    private ReqGetNewsContentList contentRequest;

    /**
     * 新闻列表
     */
    private List<GetNewsListResult> newsList;

    /**
     * 轮播图列表
     */
    private List<GetNewsListResult> bannerList;

    /**
     * 公告列表
     */
    private List<GetNewsListResult> noticeList;

    /**
     * 广告列表
     */
    private List<GetNewsAdListResult> adList;

    /**
     * Built on the first page-one request of a normal column and reused on each refresh.
     */
    private ReqGetPlaceList placeRequest;

    /**
     * 新闻栏目
     */
    private GetNextcolumnListResult column;

    /**
     * page size
     */
    public static final int PAGE_SIZE = 10;

    /**
     * column must be non-null, because the ad request, the list requests and both flag checks read
     * it.
     */
    public NewsListPresenter(NewsListFragmentContract.View view, GetNextcolumnListResult column) {
        this.view = view;
        this.column = column;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // Page one is requested first. The ad request below runs alongside it, independent of the
        // list.
        requestData(1);

        // 广告
        ReqADNewsList list = new ReqADNewsList();
        list.setUserid(BaseApplication.getInstance().getUserId());
        // Ads are looked up by the column's cateid.
        list.setAdcolumnid(column.getCateid());

        ApiAdClient.getApiClientInstance(BaseApplication.getInstance()).getNewsAdList(list, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsAdListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNewsAdListResult> list) {
                adList = list;
                view.updateAdListView();
            }
        },true));
    }



    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestData(int pageIndex) {
        // The cloud check comes first, so a column flagged as both cloud and virtual takes only
        // the cloud path.
        if (isCloudColumns()) { // 云阅读

            if (contentRequest == null) {
                contentRequest = new ReqGetNewsContentList();
                contentRequest.pagesize = PAGE_SIZE;
                contentRequest.coulmntype = column.getCateid();
            }
            contentRequest.pageindex = pageIndex;
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getCloudColumnNewsList(contentRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsListResult>() {
                @Override
                public void onProcessResult(ArrayList<GetNewsListResult> list) {

                    // The list is replaced, not added to. The page index goes to the view with it.
                    newsList = list;

                    view.updateNewsListView(pageIndex);
                }
            }, true));
            return;
        }

        // 第一页需要刷新轮播图
        if (pageIndex == 1) {
            // A virtual column's page one comes from one call that returns a list of lists.
            if (isVirtualColumns()) { // 轮播图、公告、新闻
                ApiClient.getApiClientInstance(BaseApplication.getInstance()).getFirstPageNewsList("{\"source\":\"Android\"}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<ArrayList<GetNewsListResult>>() {
                    @Override
                    public void onProcessResult(ArrayList<ArrayList<GetNewsListResult>> array) {
                        // The response is read as three lists in order: banners, notices, then
                        // news.
                        bannerList = array.get(0); // 轮播图
                        noticeList = array.get(1); // 公告
                        newsList = array.get(2);
                        view.updateNewsListView(pageIndex);
                        view.updateBannerListView();
                        view.updatePublicNoticeView();
                    }
                },true));
            } else {
                if (placeRequest == null) {
                    placeRequest = new ReqGetPlaceList();
                    placeRequest.setCateid(column.getCateid());
                    placeRequest.setSource("Android");
                    placeRequest.setTopnum("5-0");
                }

                ApiClient.getApiClientInstance(BaseApplication.getInstance()).getPlaceList(placeRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<ArrayList<GetNewsListResult>>() {
                    @Override
                    public void onProcessResult(ArrayList<ArrayList<GetNewsListResult>> array) {
                        // An empty outer list leaves the banners as they were. Otherwise only the
                        // first inner list is used.
                        if (array.size() > 0) {
                            bannerList = array.get(0); // 轮播图
                            view.updateBannerListView();
                        }
                    }
                }));
            }
        }

        // A virtual column's first page already got its news from the combined call, so the list
        // request is skipped. A normal column on page one sends both the banner request and this
        // news request.
        if (isVirtualColumns() && pageIndex == 1) {// 是虚拟栏目,且是第一页，无需在请求新闻
            return;
        }


        if (contentRequest == null) {
            contentRequest = new ReqGetNewsContentList();
            contentRequest.pagesize = PAGE_SIZE;
            if (isVirtualColumns()) {
                // A virtual column is queried by place 103 instead of by category id.
                contentRequest.place = 103;
            } else {
                contentRequest.coulmntype = column.getCateid();
            }
        }

        contentRequest.pageindex = pageIndex;

        // Each page replaces newsList, and the view receives the page index to place it.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getColumnNewsList(contentRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNewsListResult> list) {

                newsList = list;

                view.updateNewsListView(pageIndex);
            }
        },true));

    }

    @Override
    public List<GetNewsListResult> getNewsListData() {
        return newsList;
    }

    @Override
    public List<GetNewsListResult> getBannerListData() {
        return bannerList;
    }

    @Override
    public List<GetNewsListResult> getNoticeData() {
        return noticeList;
    }

    @Override
    public List<GetNewsAdListResult> getAdListData() {
        return adList;
    }

    @Override
    public boolean isVirtualColumns() {
        // A column counts as virtual only when guidetype is 2.
        return column.getGuidetype() == 2;
    }

    @Override
    public boolean isCloudColumns() { // 云阅读 isyun
        return column.getIsyun() == 1;
    }
}
