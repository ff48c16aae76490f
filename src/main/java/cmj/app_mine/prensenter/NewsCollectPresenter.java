/*
 * Pages through the user's collected news and removes collections in bulk, either every item
 * passed in or only the selected ones. The first request sets page size 20 and the user id, and
 * later calls only change the page index. Each page replaces mData, so getNewsCollectData returns
 * null until the first page arrives and afterwards holds just the latest page. Both removal paths
 * join the collect ids with commas, send one batch request and reload page 1 when the response
 * state is positive.
 */
package cmj.app_mine.prensenter;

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


    private ReqCommonOne req;
    private NewsCollectContract.View mView;
    private List<GetNewsCollectResult> mData;

    public NewsCollectPresenter(NewsCollectContract.View mView) {
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestNewsCollectData(1);
    }

    @Override
    public void onDetach() {
        if (mView != null) mView = null;
    }

    @Override
    public List<GetNewsCollectResult> getNewsCollectData() {
        return mData;
    }

    @Override
    public void requestNewsCollectData(final int pageIndex) {
        if (req == null) {
            req = new ReqCommonOne();
            // Set only once, when the request is first created; later calls change just the page
            // index, so the user id from the first call is reused.
            req.setPagesize(20);
            req.setUserid(BaseApplication.getInstance().getUserId_2());
        }
        req.setPageindex(pageIndex);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getNewsCollect(req, new SimpleArrayCallBack<GetNewsCollectResult>(mView, new ProcessArrayCallBack<GetNewsCollectResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNewsCollectResult> data) {
                mData = data;
                mView.updateView();

            }
        }));
    }

    @Override
    public void delAll(List<GetNewsCollectResult> data) {
        ReqBatchUnCollect req = new ReqBatchUnCollect();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        StringBuilder builder = new StringBuilder();
        // Each id is followed by a comma, e.g. ids 3, 8 and 15 build "3,8,15," and the trailing
        // comma is removed below to give "3,8,15".
        for (GetNewsCollectResult result : data) {
            builder.append(result.getCollectid() + ",");
        }
        // An empty list sends nothing and, unlike delOther, shows no tip.
        if (builder.length() <= 0) {
            return;
        }
        req.setIds(builder.deleteCharAt(builder.length() - 1).toString());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).batchUnCollect(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseResult) {
                // Success is read from state in the raw response; a positive value reloads page 1
                // so the list no longer shows the removed items.
                if (baseResult.state > 0) {
                    requestNewsCollectData(1);
                }
            }
        }));
    }

    @Override
    public void delOther(List<GetNewsCollectResult> data) {
        StringBuilder builder = new StringBuilder();

        for (GetNewsCollectResult result : data) {
            // Only items flagged by isSelect are included in the batch.
            if (result.isSelect()) {
                builder.append(result.getCollectid() + ",");
            }
        }
        // With nothing selected, a tip is shown instead of sending a request.
        if (builder.length() <= 0) {
            mView.showToastTips("请选择收藏的新闻");
            return;
        } else {
            ReqBatchUnCollect req = new ReqBatchUnCollect();
            req.setUserid(BaseApplication.getInstance().getUserId_2());
            req.setIds(builder.deleteCharAt(builder.length() - 1).toString());
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).batchUnCollect(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {

                @Override
                public void onProcessResult(ArrayList data) {

                }


                @Override
                public void onProcessResultBean(BaseArrayResult baseResult) {
                    if (baseResult.state > 0) {
                        requestNewsCollectData(1);
                    }
                }
            }));
        }


    }
}
