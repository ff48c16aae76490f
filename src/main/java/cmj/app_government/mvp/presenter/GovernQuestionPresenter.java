/*
 * Presenter for the paged list of recommended, checked questions. requestData fetches one page of
 * 20, drops the entries whose state is 0, and hands the rest to the view through
 * getActiveListData. bindPresenter starts with page 1.
 */
package cmj.app_government.mvp.presenter;

import cmj.app_government.mvp.contract.GovernQuestionContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernInsQuestion;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class GovernQuestionPresenter implements GovernQuestionContract.Presenter {
    private ReqGovernInsQuestion reqGovernInsQuestion;
    private GovernQuestionContract.View view;
    private List<GetGovernInsQuestionResult> questions;

    public GovernQuestionPresenter(GovernQuestionContract.View view) {
        this.view = view;
        questions = new ArrayList<>();
        this.view.setPresenter(this);
    }

    @Override
    public void requestData(final int pIndex) {
        // One request object is created lazily and reused, and only the page index changes between
        // calls.
        if (reqGovernInsQuestion == null) {
            reqGovernInsQuestion = new ReqGovernInsQuestion();
        }
        reqGovernInsQuestion.setIsrecommend(1);
        reqGovernInsQuestion.setIschecked(1);
        reqGovernInsQuestion.setPageindex(pIndex);
        reqGovernInsQuestion.setPagesize(20);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInsQuestionList(reqGovernInsQuestion, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInsQuestionResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsQuestionResult> result) {
                // Entries with state 0 are filtered out, so a page with states 1, 0 and 2 shows
                // two items. The result is then iterated without a null check, so a null list
                // would throw here.
                List<GetGovernInsQuestionResult> showList = new ArrayList<>();
                for (GetGovernInsQuestionResult r1 : result) {
                    if (r1.getState() != 0) {
                        showList.add(r1);
                    }
                }
                // Replaces the previous page rather than adding to it.
                questions = showList;
                view.updateActiveList();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult resultBaseArrayResult) {
                super.onProcessResultBean(resultBaseArrayResult);
                // The empty state is shown only when the first page fails, and later failures keep
                // the current list.
                if (pIndex == 1) {
                    if (!resultBaseArrayResult.isSuccessRequest()) {
                        view.getEmptyData();
                    }
                }
            }
        }));
    }

    @Override
    public List<GetGovernInsQuestionResult> getActiveListData() {
        return questions;
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    /**
     * After detach the view is null, while callbacks still in flight use it.
     */
    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
