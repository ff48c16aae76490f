/*
 * Loads the photo album list one page at a time and hands each page to the view. bindPresenter
 * asks for page 1, and requestData can be called again with a later index. A single request object
 * is reused across calls. Each response replaces the stored list, and the view is told which page
 * index the list belongs to.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.AltasListFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetPublicList;
import cmj.baselibrary.data.result.GetAltasListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 图集列表逻辑
 */
public class AltasListFragmentPresenter implements AltasListFragmentContract.Presenter{

    private ReqGetPublicList reqContentList;
    /**
     * Holds only the most recently received page. Earlier pages are replaced, not added to.
     */
    private List<GetAltasListResult> mData;

    private AltasListFragmentContract.View mView;

    /**
     * Number of items asked for in each page request.
     */
    public static final int pageSize = 15;

    public AltasListFragmentPresenter(AltasListFragmentContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if(mView != null){
            mView = null;
        }
    }


    @Override
    public void requestData(final int index) {
        // Created on the first call, so the page size is set once and only the page index changes
        // after that.
        if(reqContentList == null){
            reqContentList = new ReqGetPublicList();
            reqContentList.pagesize = pageSize;
        }
        reqContentList.pageindex = index;

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getAltasList(reqContentList, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetAltasListResult>() {

            @Override
            public void onProcessResult(ArrayList<GetAltasListResult> list) {
                mData = list;
                // The requested index is passed back so the view knows which page the new list is,
                // for example 1 for the first load.
                mView.updateAltasListView(index);
            }
        }, true));
    }

    @Override
    public List<GetAltasListResult> getAltasListData() {
        return mData;
    }

}
