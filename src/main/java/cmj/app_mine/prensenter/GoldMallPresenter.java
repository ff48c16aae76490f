/*
 * Loads the data for a gold-mall home screen: how much gold the user can still earn from today's
 * tasks, a banner ad list, and pages of gold goods. bindPresenter sends the gold-count request and
 * then calls requestData(1). Page 1 also refreshes the banner, while later pages reload only the
 * goods. Each result is kept in a field that the view reads back after its update callback.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.GoldMallContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.request.ReqGetAdList;
import cmj.baselibrary.data.request.ReqGetGoldGoods;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetGoldGoodsListResult;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiAdClient;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class GoldMallPresenter implements GoldMallContract.Presenter {
    private List<GetGoldGoodsListResult> mData;
    private List<GetAdListResult> mAdData;
    /**
     * Goods request reused across pages. It is created lazily with a page size of 10, and only its
     * page index changes between calls.
     */
    private ReqGetGoldGoods goods;
    private GoldMallContract.View mView;

    public GoldMallPresenter(GoldMallContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ReqCommonOne req = new ReqCommonOne();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        //请求及签到金币总数
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getTodayGold(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMakeGoldLogResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMakeGoldLogResult> data) {
                if (data != null) {
                    // Example: a task worth 5 gold with limit 3 and count 1 adds 5*(3-1)=10. A
                    // task already at its limit adds 0. The total is summed as an int.
                    int uncompleteGoldCount = 0;
                    for (GetMakeGoldLogResult item : data) {
                        uncompleteGoldCount += item.getMoney() * (item.getLimit() - item.getCount());
                    }
                    mView.updateGoldView(uncompleteGoldCount);
                }
            }
        }));
        //banner图及列表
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
        if (pageIndex == 1) {
            // Banner ads are fetched only for page 1, so loading more pages does not reload the
            // banner.
            ReqGetAdList adList = new ReqGetAdList("jbsclbt", BaseApplication.getInstance().getUserId_2());
            ApiAdClient.getApiClientInstance(BaseApplication.getInstance()).getAdList(adList, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetAdListResult>() {
                @Override
                public void onProcessResult(ArrayList<GetAdListResult> data) {
                    mAdData = data;
                    mView.updateBanner();
                }
            }, true));
        }

        if (goods == null) {
            goods = new ReqGetGoldGoods();
            goods.setPagesize(10);
        }
        // The shared request is updated in place, so the page index is whatever the latest call
        // set.
        goods.setPageindex(pageIndex);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGoldGoods(goods, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGoldGoodsListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGoldGoodsListResult> data) {
                // Each page replaces mData instead of being appended, so getGoodsListData returns
                // only the most recent page.
                mData = data;
                mView.updateGoodsView();
            }
        }));
    }

    @Override
    public List<GetGoldGoodsListResult> getGoodsListData() {
        return mData;
    }

    @Override
    public List<GetAdListResult> getAdListData() {
        return mAdData;
    }
}
