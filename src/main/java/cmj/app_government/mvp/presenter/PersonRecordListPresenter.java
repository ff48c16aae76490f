/*
 * Loads the record list for one governor id, twenty items per page, reusing the request type of
 * the news list. bindPresenter requests page 1, and the view asks for further pages through
 * requestData. Each successful page replaces activeList and the view is told to update. A failed
 * first page makes the view show its empty state.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.PersonRecordListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqPersonNewsList;
import cmj.baselibrary.data.result.GetGovernPersonRecordResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class PersonRecordListPresenter implements PersonRecordListContract.Presenter {
    private PersonRecordListContract.View view;
    /**
     * The news-list request type carries the governor id and paging fields that this list needs as
     * well.
     */
    private ReqPersonNewsList request;
    private List<GetGovernPersonRecordResult> activeList;
    private int governorId;

    public PersonRecordListPresenter(PersonRecordListContract.View view, int governorId) {
        this.view = view;
        this.governorId = governorId;
        // Starts empty, so getActiveListData returns a non-null value before the first response.
        activeList = new ArrayList<>();
        this.view.setPresenter(this);
    }


    @Override
    public void requestData(final int page) {
        // The request is reused, with governorid, pageindex and pagesize 20 written again on every
        // call. For example, page 3 sends pageindex 3, pagesize 20.
        if (request == null) {
            request = new ReqPersonNewsList();
        }
        request.setGovernorid(governorId);
        request.setPageindex(page);
        request.setPagesize(20);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernPersonRecordList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernPersonRecordResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernPersonRecordResult> data) {
                activeList = data;
                view.updateActiveList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                super.onProcessResultBean(bean);
                // Only a failed page 1 shows the empty state. A failed later page leaves earlier
                // records in place.
                if (page == 1 && !bean.isSuccessRequest()) {
                    view.getEmptyData();
                }
            }
        }));

    }

    @Override
    public List<GetGovernPersonRecordResult> getActiveListData() {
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
