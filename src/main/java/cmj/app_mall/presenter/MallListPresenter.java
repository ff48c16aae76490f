/*
 * Pages through either group-buy (collage) goods or ordinary products for one category, and
 * bindPresenter picks which kind by the group flag. Both request methods share one request object
 * that is built lazily. On first use it receives the category field (cid when isfirst is true,
 * otherwise scid) and page size 10; after that only the page index changes. Each response replaces
 * the stored list for its kind rather than appending to it, then the matching view update is
 * called.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.MallListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetMallGoodsListBean;
import cmj.baselibrary.data.result.GetMallCollageListResult;
import cmj.baselibrary.data.result.GetMallProductListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

public class MallListPresenter implements MallListContract.Presenter {
    private MallListContract.View mView;
    /**
     * Built by whichever request method runs first and reused by both, so its category filter is
     * fixed from then on.
     */
    private ReqGetMallGoodsListBean req1;
    private List<GetMallProductListResult> mPData;
    private List<GetMallCollageListResult> mCData;
    /**
     * isgroup chooses the list type in bindPresenter; isfirst chooses whether id is sent as cid or
     * scid.
     */
    boolean isgroup, isfirst;
    int id;

    public MallListPresenter(MallListContract.View view, boolean group, int id, boolean isfirst) {
        mView = view;
        isgroup = group;
        this.id = id;
        this.isfirst = isfirst;
        mView.setPresenter(this);
    }

    @Override
    public void requestCollageList(int page) {
        if (req1 == null) {
            req1 = new ReqGetMallGoodsListBean();
            // For example, isfirst true with id 5 sends cid 5, while isfirst false sends scid 5
            // and leaves cid unset.
            if (isfirst) {
                req1.setCid(id);
            } else {
                req1.setScid(id);
            }
            req1.setPagesize(10);
        }
        // The page index is the only field updated on every call.
        req1.setPageindex(page);
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .getCollageList(req1, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMallCollageListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMallCollageListResult> list) {
                        // Replaces the previous page's collage data; getCollageList returns null
                        // before the first response.
                        mCData = list;
                        mView.updateCollageListView();
                    }
                }));
    }

    @Override
    public List<GetMallCollageListResult> getCollageList() {
        return mCData;
    }

    @Override
    public void requestProductList(int page) {
        if (req1 == null) {
            req1 = new ReqGetMallGoodsListBean();
            if (isfirst) {
                req1.setCid(id);
            } else {
                req1.setScid(id);
            }
            req1.setPagesize(10);
        }
        // Same shared request object as requestCollageList, so both list types send the same
        // filter and page size.
        req1.setPageindex(page);
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .getProductList(req1, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMallProductListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMallProductListResult> list) {
                        // Replaces the previous page's product data; getProductList returns null
                        // before the first response.
                        mPData = list;
                        mView.updateProductListView();
                    }
                }));
    }

    @Override
    public List<GetMallProductListResult> getProductList() {
        return mPData;
    }

    @Override
    public void bindPresenter() {
        // The initial load always starts at page 1.
        if (isgroup) {
            requestCollageList(1);
        } else {
            requestProductList(1);
        }
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
