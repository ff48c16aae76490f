/*
 * Loads the user's collected news twenty items at a time and removes collections in batches,
 * either every item given or only the selected ones. One page request object is created once and
 * reused, so only its page index changes between calls. Each successful removal reloads page 1,
 * which replaces the stored list; the view reads it back through getNewsCollectData after
 * updateView.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.NewsCollectContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqBatchUnCollect;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetNewsCollectResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class NewsCollectPresenter implements NewsCollectContract.Presenter {

    /**
     * Built on the first request with page size 20 and the user id, then reused for later pages.
     */
    private ReqCommonOne pageRequest;

    /**
     * Replaced as a whole by each response, not appended to; null until the first reply arrives.
     */
    private List<GetNewsCollectResult> newsCollectList;

    private NewsCollectContract.View view;

    public NewsCollectPresenter(NewsCollectContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The first page is requested as soon as the presenter is bound.
        requestNewsCollectData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<GetNewsCollectResult> getNewsCollectData() {
        return newsCollectList;
    }

    @Override
    public void requestNewsCollectData(final int pageIndex) {
        if (pageRequest == null) {
            pageRequest = new ReqCommonOne();
            pageRequest.setPagesize(20);
            pageRequest.setUserid(BaseApplication.getInstance().getUserId());
        }
        // Only the page index changes per call; the size and user id set above stay.
        pageRequest.setPageindex(pageIndex);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getNewsCollect(pageRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsCollectResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNewsCollectResult> result) {
                newsCollectList = result;
                view.updateView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The shared handling runs before the page-1 check below.
                super.onProcessResultBean(result);
                // A page-1 reply with state 0 still replaces the list with its data and refreshes,
                // so a collection that is now empty shows as empty instead of keeping old items;
                // later pages with state 0 leave the list as it is.
                if (pageIndex == 1 && result.state == 0) {
                    newsCollectList = result.data;
                    view.updateView();
                }
            }
        }));
    }

    @Override
    public void delAll(List<GetNewsCollectResult> newsCollectData) {
        ReqBatchUnCollect unCollect = new ReqBatchUnCollect();
        unCollect.setUserid(BaseApplication.getInstance().getUserId());
        // comma-separated collect ids, trailing comma removed below
        StringBuilder builder = new StringBuilder();
        for (GetNewsCollectResult result:newsCollectData) {
            // Every item is joined with a trailing comma, for example ids 12 and 15 give "12,15,",
            // and the last comma is cut below to give "12,15".
            builder.append(result.getCollectid()+",");
        }
        unCollect.setIds(builder.deleteCharAt(builder.length()-1).toString());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).batchUnCollect(unCollect, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // Any positive state counts as success and reloads from page 1.
                if (result.state > 0) {
                    requestNewsCollectData(1);
                }
            }
        }));
    }

    @Override
    public void delOther(List<GetNewsCollectResult> newsCollectData) {
        StringBuilder builder = new StringBuilder();
        for (GetNewsCollectResult result:newsCollectData) {
            // Only items flagged as selected are added to the id list.
            if (result.isSelect()) {
                builder.append(result.getCollectid()+",");
            }
        }
        // An empty builder means nothing was selected, so a tip is shown and no request is sent.
        if (builder.length() <= 0) {
            view.showToastTips("请选择收藏的新闻");
            return;
        }
        ReqBatchUnCollect unCollect = new ReqBatchUnCollect();
        unCollect.setUserid(BaseApplication.getInstance().getUserId());
        unCollect.setIds(builder.deleteCharAt(builder.length()-1).toString());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).batchUnCollect(unCollect, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (result.state > 0) {
                    requestNewsCollectData(1);
                }
            }
        }));
    }
}
