/*
 * Backs a product list filtered by sub-category within one top category. bindPresenter requests
 * the sub-categories (ctype 2 under headid mCid) and, without waiting for them, the first page of
 * products with scid 0. On a successful category response, an entry with cid 0 is placed at the
 * front of the list and the class view is refreshed. requestProductList reuses one request object,
 * and its sub-category id changes only when page 1 is requested, so later pages keep the filter
 * chosen for page 1.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.ProductListFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetMallClassList;
import cmj.baselibrary.data.request.ReqGetMallGoodsListBean;
import cmj.baselibrary.data.result.GetMallClassListResult;
import cmj.baselibrary.data.result.GetMallProductListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragmentPresenter implements ProductListFragmentContract.Presenter {
    private ProductListFragmentContract.View mView;
    private List<GetMallProductListResult> mData;
    private List<GetMallClassListResult> mSClassData;
    private int mCid;
    private ReqGetMallClassList req0;
    private ReqGetMallGoodsListBean req1;

    public ProductListFragmentPresenter(ProductListFragmentContract.View view, int cid) {
        mView = view;
        mCid = cid;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // Built once and reused if bindPresenter runs again.
        if(req0 == null) {
            req0 = new ReqGetMallClassList();
            req0.setHeadid(mCid);
            req0.setCtype(2);
        }
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .getMallClassBean(req0, new SimpleArrayCallBack<>(mView,new ProcessArrayCallBack<GetMallClassListResult>(){
                    @Override
                    public void onProcessResult(ArrayList<GetMallClassListResult> list) {
                        // Stores the server's sub-categories; the extra entry is added in
                        // onProcessResultBean.
                        mSClassData = list;
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult bean) {
                        if(bean.isSuccessRequest()){
                            // If no list has been stored, the extra entry goes into a new empty
                            // list, so the class view still receives one item.
                            if(mSClassData == null) {
                                mSClassData = new ArrayList<>();
                            }
                            GetMallClassListResult classBean = new GetMallClassListResult();
                            // Uses cid 0, the same value bindPresenter passes as scid for the
                            // first product load. The name is the response message when that is
                            // non-empty, otherwise the fixed label.
                            classBean.setCid(0);
                            classBean.setName(!bean.msg.equals("") ? bean.msg : "全部");
                            mSClassData.add(0,classBean);
                            mView.updateClassView();
                        }
                    }
                }));
        // Sent right after the category request goes out, not after it completes, so the two
        // responses can arrive in either order.
        requestProductList(1,0);
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void requestProductList(int page, int scid) {
        // Created once with the fixed top category and page size 10.
        if(req1 == null) {
            req1 = new ReqGetMallGoodsListBean();
            req1.setCid(mCid);
            req1.setPagesize(10);
        }
        // For example, requestProductList(1, 7) sets scid 7. A later requestProductList(2, 0)
        // still sends scid 7, now with page 2.
        if(page == 1) {
            req1.setScid(scid);
        }
        req1.setPageindex(page);
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .getProductList(req1, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMallProductListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMallProductListResult> list) {
                        // Replaces the previous page; getProductList returns null before the first
                        // response.
                        mData = list;
                        mView.updateProductListView();
                    }
                }));
    }

    @Override
    public List<GetMallProductListResult> getProductList() {
        return mData;
    }

    @Override
    public List<GetMallClassListResult> getSClassList() {
        return mSClassData;
    }

}
