/*
 * Loads the news list for one governor id, ten items per page, for a contract view. bindPresenter
 * requests page 1, and further pages come through requestData. Each successful page replaces
 * activeList and the view is told to update. A failed first page makes the view show its empty
 * state.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.PersonNewsListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqPersonNewsList;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 领导要闻动态
 */
public class PersonNewsListPresenter implements PersonNewsListContract.Presenter {
    private PersonNewsListContract.View view;
    private ReqPersonNewsList request;
    private List<GetNewsListResult> activeList;
    /**
     * Fixed at construction and written into every request.
     */
    private int governorId;

    public PersonNewsListPresenter(PersonNewsListContract.View view, int governorId) {
        this.view = view;
        this.governorId = governorId;
        activeList = new ArrayList<>();
        this.view.setPresenter(this);
    }


    @Override
    public void requestData(final int page) {
        // The request is built once and reused, with governorid, pageindex and pagesize 10 set
        // again on every call. Asking for page 2 sends pageindex 2 with the same governor id.
        if (request == null) {
            request = new ReqPersonNewsList();
        }
        request.setGovernorid(governorId);
        request.setPageindex(page);
        request.setPagesize(10);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernPersonNewsList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNewsListResult> data) {
                activeList = data;
                view.updateActiveList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                // The inherited handling runs before the first-page check.
                super.onProcessResultBean(bean);
                // Only a failure on page 1 changes the view. A failure on a later page leaves the
                // items already shown.
                if (page == 1 && !bean.isSuccessRequest()) {
                    view.getEmptyData();
                }
            }
        }));

    }

    @Override
    public List<GetNewsListResult> getActiveListData() {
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
