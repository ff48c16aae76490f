/*
 * Loads the subclasses of one head class and a paged group-buy list for that class. bindPresenter
 * sends both requests, and each result comes back through its own callback. The class result is
 * stored by onProcessResult; onProcessResultBean then puts a default class with cid 0 at the front
 * and calls updateClassView. List pages arrive through updateCollageListView and are read back
 * with getCollageList.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.CollageListFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetMallClassList;
import cmj.baselibrary.data.request.ReqGetMallGoodsListBean;
import cmj.baselibrary.data.result.GetMallClassListResult;
import cmj.baselibrary.data.result.GetMallCollageListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Description ：商城-拼单Fragment
 */
public class CollageListFragmentPresenter implements CollageListFragmentContract.Presenter {

    private CollageListFragmentContract.View mView;
    /**
     * Head class id, used as headid for the class request and as cid for the list request.
     */
    private int mCid;

    /**
     * Built once with ctype 1 and the head class id.
     */
    private ReqGetMallClassList req0;//二级分类数据
    private List<GetMallClassListResult> mSClassData;

    private ReqGetMallGoodsListBean req1;//拼单列表数据
    private List<GetMallCollageListResult> mData;

    public CollageListFragmentPresenter(CollageListFragmentContract.View view, int cid) {
        this.mView = view;
        this.mCid = cid;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        if (null == req0) {
            req0 = new ReqGetMallClassList();
            req0.setCtype(1);
            req0.setHeadid(mCid);
        }
        //获取二级分类
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .getMallClassBean(req0, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMallClassListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMallClassListResult> data) {
                        mSClassData = data;
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult resultBean) {
                        if (resultBean.isSuccessRequest()) {
                            // If no class data arrived, an empty list is created so the default
                            // class can still be added.
                            if (null == mSClassData) {
                                mSClassData = new ArrayList<>();
                            }
                            GetMallClassListResult item = new GetMallClassListResult();
                            item.setCid(0);
                            // The default class is named from the server's msg, or "全部" when msg
                            // is empty.
                            item.setName(resultBean.msg.equals("") ? "全部" : resultBean.msg);//后台默认二级分类
                            // Index 0 puts the default class first; its cid of 0 matches the scid
                            // of 0 that bindPresenter uses for the first list page.
                            mSClassData.add(0, item);
                            mView.updateClassView();
                        }
                    }
                }));
        // The first page loads with no subclass filter, scid 0.
        requestCollageList(1, 0);
    }

    @Override
    public void onDetach() {
        if (null != mView) {
            mView = null;
        }
    }

    @Override
    public void requestCollageList(int pageIndex, int scid) {
        if (null == req1) {
            req1 = new ReqGetMallGoodsListBean();
            req1.setCid(mCid);
            // Ten items per page, set once when the request is first built.
            req1.setPagesize(10);
        }
        // The subclass filter changes only on page 1, so later pages keep the filter of their
        // first page; after requestCollageList(1, 5), a call of (2, 9) still sends scid 5.
        if (pageIndex == 1) {
            req1.setScid(scid);
        }
        req1.setPageindex(pageIndex);
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .getCollageList(req1, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMallCollageListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMallCollageListResult> data) {
                        // Each page replaces mData.
                        mData = data;
                        mView.updateCollageListView();
                    }
                }));
    }

    @Override
    public List<GetMallCollageListResult> getCollageList() {
        return mData;
    }

    @Override
    public List<GetMallClassListResult> getSClassList() {
        return mSClassData;
    }
}
