/*
 * Loads a paged person list, twenty per page, for a contract view. bindPresenter requests page 1,
 * and the view asks for further pages through requestData. Each successful page replaces
 * activeList, which the view reads after updateActiveList. A failed first page makes the view show
 * its empty state.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.PersonListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernPersonList;
import cmj.baselibrary.data.result.GovernPersonListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class PersonListPresenter implements PersonListContract.Presenter {
    private PersonListContract.View view;
    private ReqGovernPersonList request;
    /**
     * Non-null from construction. It holds only the latest page, because pages are not accumulated
     * here.
     */
    private List<GovernPersonListResult> activeList;

    public PersonListPresenter(PersonListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        activeList = new ArrayList<>();
    }


    @Override
    public void requestData(final int page) {
        // The same request object is reused. Only pagesize and pageindex are set, so the list
        // carries no filter key.
        if (request == null) {
            request = new ReqGovernPersonList();
        }
        request.setPagesize(20);
        request.setPageindex(page);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernPersonList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GovernPersonListResult>() {
            @Override
            public void onProcessResult(ArrayList<GovernPersonListResult> data) {
                activeList = data;
                view.updateActiveList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                // A failure on page 2 or later is ignored, which leaves the rows already loaded
                // visible.
                if (page == 1 && !bean.isSuccessRequest()) {
                    view.getEmptyData();
                }
            }
        }));

    }

    @Override
    public List<GovernPersonListResult> getActiveListData() {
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
