/*
 * Loads an institution's info list page by page for a contract view, keyed by the agency id given
 * at construction. bindPresenter asks for page 1, and the view asks for further pages through
 * requestData. Each successful page replaces activeList, which the view reads back after
 * updateActiveList. A failed first page triggers the empty state.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.InsInfoListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernInsInfoList;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构info列表
 */
public class InsInfoListPresenter implements InsInfoListContract.Presenter {
    private InsInfoListContract.View view;
    private ReqGovernInsInfoList request;
    private int agencyId;
    /**
     * Initialised empty and then replaced by each response, so it holds only the most recently
     * loaded page.
     */
    private List<GetGovernInsInfoListResult> activeList;


    public InsInfoListPresenter(InsInfoListContract.View view, int agencyId) {
        this.view = view;
        this.agencyId = agencyId;
        activeList = new ArrayList<>();
        this.view.setPresenter(this);
    }

    @Override
    public void requestData(final int page) {
        // The request is built once and reused, with agid and pageindex rewritten on every call.
        // No page size is set here, while the sibling presenters set 10 or 20.
        if (request == null) {
            request = new ReqGovernInsInfoList();
        }
        request.setAgid(agencyId);
        request.setPageindex(page);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInsInfoList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsInfoListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsInfoListResult> data) {
                activeList = data;
                view.updateActiveList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                super.onProcessResultBean(bean);
                // A failure on page 1 means there is nothing to show. A failure on page 2 or later
                // leaves the earlier pages on screen.
                if (page == 1 && !bean.isSuccessRequest()) {
                    view.getEmptyData();
                }
            }
        }));

    }

    @Override
    public List<GetGovernInsInfoListResult> getActiveListData() {
        return activeList;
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
}
