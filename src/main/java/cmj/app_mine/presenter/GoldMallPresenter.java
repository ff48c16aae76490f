/*
 * Feeds the gold mall screen with three things: the gold the user can still earn today, a banner
 * ad list and a paged goods list. bindPresenter starts the gold-count request and loads page 1.
 * requestData fetches the banner only for page 1 and fetches the goods page every time. Each
 * response is stored and the view is told which part to redraw; the view then reads the data back
 * through the getters.
 */
package cmj.app_mine.presenter;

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

public class GoldMallPresenter implements GoldMallContract.Presenter
{
    private GoldMallContract.View view;

    /**
     * Created on first use with page size 10 and reused afterwards; only the page index changes
     * between calls.
     */
    private ReqGetGoldGoods goodsRequest;   //金币商品的请求

    private List<GetGoldGoodsListResult> goodsList;   //金币商品
    private List<GetAdListResult> adList;   //广告数据

    public GoldMallPresenter(GoldMallContract.View view)
    {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter()
    {
        //今日还可获得的金币数
        ReqCommonOne request = new ReqCommonOne();
        request.setUserid(BaseApplication.getInstance().getUserId());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getTodayGold(request, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetMakeGoldLogResult>()
        {
            @Override
            public void onProcessResult(ArrayList<GetMakeGoldLogResult> result)
            {
                if (result!=null){
                    // Sums money times remaining uses (limit minus count) for each entry; for
                    // example, money 5, limit 3 and count 1 add 10. An empty list gives 0.
                    int goldCount=0;
                    for (GetMakeGoldLogResult resultBean:result){
                        goldCount+=resultBean.getMoney()*(resultBean.getLimit() - resultBean.getCount());
                    }
                    view.updateGoldView(goldCount);
                }
            }
        }));
        requestData(1);
    }

    @Override
    public void onDetach()
    {
        if (view != null)
        {
            view = null;
        }
    }

    //请求数据
    @Override
    public void requestData(int pageIndex)
    {
        //先拿广告页
        if (pageIndex==1){
            // The ad request is sent with a fixed position key and the current user id.
            ReqGetAdList reqGetAdList = new ReqGetAdList("jbsclbt",BaseApplication.getInstance().getUserId());
            ApiAdClient.getApiClientInstance(BaseApplication.getInstance()).getAdList(reqGetAdList, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetAdListResult>()
            {
                @Override
                public void onProcessResult(ArrayList<GetAdListResult> result)
                {
                    adList = result;
                    view.updateBanner();
                }
            },true));
        }
        //配置请求
        if (goodsRequest==null){
            goodsRequest=new ReqGetGoldGoods();
            goodsRequest.setPagesize(10);
        }
        goodsRequest.setPageindex(pageIndex);

        //拿列表数据
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGoldGoods(goodsRequest, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetGoldGoodsListResult>()
        {
            @Override
            public void onProcessResult(ArrayList<GetGoldGoodsListResult> result)
            {
                // Replaces the stored list with just this page, so getGoodsListData gives the view
                // only the latest page.
                goodsList = result;
                view.updateGoodsView();
            }
        }));
    }

    //获得金币商品展示的数据
    @Override
    public List<GetGoldGoodsListResult> getGoodsListData()
    {
        return goodsList;
    }

    @Override
    public List<GetAdListResult> getAdListData()
    {
        return adList;
    }
}
