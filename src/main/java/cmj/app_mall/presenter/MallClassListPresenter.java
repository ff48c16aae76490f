/*
 * Loads the category list for a given head id and category type, then prepends an extra entry with
 * cid 0 ahead of the server's categories. The response arrives through two callback hooks.
 * onProcessResult stores the list. On a successful request, onProcessResultBean inserts the extra
 * entry at index 0 and refreshes the view. Any error handling and the false flag on the callback
 * belong to SimpleArrayCallBack.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.MallClassListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetMallClassList;
import cmj.baselibrary.data.result.GetMallClassListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

public class MallClassListPresenter implements MallClassListContract.Presenter {
    private MallClassListContract.View mView;
    private List<GetMallClassListResult> mData;
    private int mCid;
    private int mType;

    public MallClassListPresenter(MallClassListContract.View view, int cid, int type) {
        mView = view;
        mCid = cid;
        mType = type;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData();
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void requestData() {
        ReqGetMallClassList req = new ReqGetMallClassList();
        // The constructor's type is sent as ctype and its cid as headid.
        req.setCtype(mType);
        req.setHeadid(mCid);
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .getMallClassBean(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMallClassListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMallClassListResult> list) {
                        mData = list;
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult bean) {
                        if (bean.isSuccessRequest()) {
                            // If no list has been stored, the extra entry goes into a new empty
                            // list, so the view still receives one item.
                            if (mData == null) {
                                mData = new ArrayList<>();
                            }
                            GetMallClassListResult classBean = new GetMallClassListResult();
                            // The prepended entry uses cid 0. Its name is the response message
                            // when that is non-empty, otherwise the fixed label.
                            classBean.setCid(0);
                            classBean.setName(!bean.msg.equals("") ? bean.msg : "精选");
                            mData.add(0, classBean);
                            // The view is refreshed only on success, after the entry has been
                            // inserted.
                            mView.updateView();
                        }
                    }
                }, false));
    }

    @Override
    public List<GetMallClassListResult> getData() {
        return mData;
    }
}
