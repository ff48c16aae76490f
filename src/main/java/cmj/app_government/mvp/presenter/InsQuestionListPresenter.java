/*
 * Loads an institution's questions ten per page and keeps only those whose state is non-zero.
 * bindPresenter starts at page 1, and the view requests later pages through requestData. A first
 * page with no items, or a failed first-page request, makes the view show its empty state.
 * Otherwise the filtered page replaces activeList and the view is told to update.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.InsQuestionListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernInsQuestion;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class InsQuestionListPresenter implements InsQuestionListContract.Presenter {
    private InsQuestionListContract.View view;
    /**
     * Non-null from construction. After each response it holds only the filtered items of the
     * latest page.
     */
    private List<GetGovernInsQuestionResult> activeList;
    private ReqGovernInsQuestion request;
    private int agencyId;

    public InsQuestionListPresenter(InsQuestionListContract.View view, int agencyId) {
        this.view = view;
        this.agencyId = agencyId;
        activeList = new ArrayList<>();
        this.view.setPresenter(this);
    }

    @Override
    public void requestData(final int page) {
        // The request is reused, with pageindex, agid and pagesize 10 written again on every call.
        if (request == null) {
            request = new ReqGovernInsQuestion();
        }
        request.setPageindex(page);
        request.setAgid(agencyId);
        request.setPagesize(10);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInsQuestionList(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsQuestionResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsQuestionResult> data) {
                // 只保留state不为0的问题
                if (page == 1 && data.size() == 0) {
                    // The emptiness test counts the raw server list before filtering. A first page
                    // whose items all have state 0 therefore gives an empty activeList and an
                    // update, not the empty state.
                    view.getEmptyData();
                } else {
                    // A new list collects the kept items and leaves data as received. For example,
                    // 10 items of which 3 have state 0 leave 7 in activeList.
                    List<GetGovernInsQuestionResult> beans = new ArrayList<>();
                    for (GetGovernInsQuestionResult list : data) {
                        if (list.getState() != 0)
                            beans.add(list);
                    }
                    activeList = beans;
                    view.updateActiveList();
                }


            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {

                // The same first-page rule applies here to a failed request. Failures on later
                // pages are ignored.
                if (page == 1 && !bean.isSuccessRequest()) {
                    view.getEmptyData();
                }
            }
        }));

    }

    @Override
    public List<GetGovernInsQuestionResult> getActiveListData() {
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
