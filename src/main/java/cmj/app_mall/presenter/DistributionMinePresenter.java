/*
 * Loads the goods the current user has already taken up for distribution, together with the
 * top-level category list. It keeps the results for the view to read. The flow matches the
 * catalogue presenter, but goods come from getUserDistributionList and each item is a per-user
 * record. delDistributionGoods removes one entry by its fx id and tells the view which row
 * changed. Paging and filtering share one request object, so the order of calls decides which
 * category and search key a later page uses.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.DistributionMineContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqDelDistributionGoods;
import cmj.baselibrary.data.request.ReqGetDistributionGoodsList;
import cmj.baselibrary.data.request.ReqGetMallClassList;
import cmj.baselibrary.data.result.GetDistributionGoodsListOfUser;
import cmj.baselibrary.data.result.GetMallClassListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

public class DistributionMinePresenter implements DistributionMineContract.Presenter {
    private DistributionMineContract.View mView;
    /**
     * Replaced by each successful page response and set to null only when page 1 fails.
     */
    private List<GetDistributionGoodsListOfUser> mData;
    private List<GetMallClassListResult> mClassData;
    /**
     * Reused between calls unless a category or search key is passed; a page-only call keeps
     * whatever filter the last rebuild set.
     */
    private ReqGetDistributionGoodsList req;

    public DistributionMinePresenter(DistributionMineContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestDistributionGoods(1, 0, null);
        ReqGetMallClassList reqGetMallClassList = new ReqGetMallClassList();
        reqGetMallClassList.setCtype(2);//分销类别
        reqGetMallClassList.setHeadid(0);//顶级分类
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getMallClassBean(reqGetMallClassList, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMallClassListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMallClassListResult> result) {
                // The server list is kept as returned, and a leading entry is inserted into it, so
                // index 0 of getClassData is always the added one after a success.
                mClassData = result;
                //添加全部商品
                GetMallClassListResult classData = new GetMallClassListResult();
                // cid 0 means no category filter in requestDistributionGoods, since only cid > 0
                // is copied into the request.
                classData.setCid(0);
                classData.setName("全部商品");
                mClassData.add(0,classData);
            }
        }, false));
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }


    @Override
    public void requestDistributionGoods(final int index, int cid, String searchKey) {
        // Example: (1, 3, "abc") builds a request with cid 3 and search key abc. A later (2, 0,
        // null) reuses it, and page 2 still has cid 3 and abc. (1, 0, "") builds a fresh request
        // with neither set, because an empty key is not copied.
        if (req == null || cid > 0 || searchKey != null) {
            req = new ReqGetDistributionGoodsList();
            req.setUserid(BaseApplication.getInstance().getUserId_2());
        }
        if (cid > 0) {
            req.setCid(cid);
        }
        if (searchKey != null && searchKey.length() > 0) {
            req.setSearchkey(searchKey);
        }
        req.setPageindex(index);
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getUserDistributionList(req,
                new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetDistributionGoodsListOfUser>() {
                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // A failure on page 1 empties the list; failures on later pages are
                        // ignored here.
                        if (!result.isSuccessRequest() && index == 1) {
                            mData = null;
                            mView.updateView();
                        }
                    }

                    @Override
                    public void onProcessResult(ArrayList<GetDistributionGoodsListOfUser> result) {
                        mData = result;
                        mView.updateView();
                    }
                }));
    }

    @Override
    public void delDistributionGoods(String fxId, final int position) {
        ReqDelDistributionGoods req = new ReqDelDistributionGoods();
        req.setUserid(BaseApplication.getInstance().getUserId_2());
        req.setFxid(fxId);
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).delDistribution(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                super.onProcessResultBean(result);
                // The row is refreshed only on success, with the position the caller passed in.
                if (result.isSuccessRequest()) {
                    mView.updateItem(position);
                }
            }

            @Override
            public void onProcessResult(ArrayList result) {
            }
        }));
    }


    @Override
    public List<GetDistributionGoodsListOfUser> getDistributionGoodsList() {
        return mData;
    }

    @Override
    public List<GetMallClassListResult> getClassData() {
        return mClassData;
    }
}
