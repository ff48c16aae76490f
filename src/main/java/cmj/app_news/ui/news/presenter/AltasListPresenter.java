/*
 * Fetches pages of the atlas list at a fixed page size and hands each page to the view.
 * requestData reuses one request object, updating only its page index, and stores the response in
 * altasList. It then calls updateAltasListView with the page number, and the view reads the data
 * back through getAltasListData. bindPresenter loads page 1.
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

public class AltasListPresenter implements AltasListFragmentContract.Presenter {
    private   AltasListFragmentContract.View view;
    /**
     * Sent as the page size on every request.
     */
    public static final int                                PAGE_SIZE = 15;
    private            List<GetAltasListResult> altasList;
    private ReqGetPublicList                    request;

    public AltasListPresenter(AltasListFragmentContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestData(int page) {
        if (request == null) {
            request = new ReqGetPublicList();
            request.pagesize = PAGE_SIZE;
        }
        // The same request object is reused, so only the page index changes between calls.
        request.pageindex = page;
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getAltasList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetAltasListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAltasListResult> arrayData) {
                // Only the latest page is held; earlier pages are replaced, not accumulated.
                altasList = arrayData;
                view.updateAltasListView(page);
            }
        }, true));
    }

    @Override
    public List<GetAltasListResult> getAltasListData() {
        return altasList;
    }
}
