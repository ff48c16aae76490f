/*
 * Fetches news search results for a fixed search word, one page of 10 at a time. The word arrives
 * through the constructor, and bindPresenter requests page 1. requestData reuses a lazily built
 * request and changes only its page index. Each response replaces mData and has the view refresh
 * its result list, which reads mData through getData.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.SearchResultContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetNewsContentList;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPresenter implements SearchResultContract.Presenter {
    private SearchResultContract.View mView;
    private ReqGetNewsContentList req;
    private String searchWord;
    private List<GetNewsListResult> mData;

    public SearchResultPresenter(SearchResultContract.View view,String searchWord) {
        this.mView = view;
        this.searchWord =searchWord;
        mView.setPresenter(this);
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
    public void requestData(int pageIndex) {
        // With a null search word no request is sent and the view gets no callback, so getData
        // keeps returning null.
        if(searchWord!=null) {
            if (req == null) {
                req = new ReqGetNewsContentList();
                // The page size and search key are set only once, when the request is first built.
                req.pagesize = 10;
                req.searchkey = searchWord;
            }
            req.pageindex = pageIndex;
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).
                    getColumnNewsList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetNewsListResult>() {
                        @Override
                        public void onProcessResult(ArrayList<GetNewsListResult> data) {
                            // mData holds only the page from the latest response.
                            mData = data;
                            mView.updateSearchResultList();
                        }
                    }));
        }
    }

    @Override
    public List<GetNewsListResult> getData() {
        return mData;
    }
}
