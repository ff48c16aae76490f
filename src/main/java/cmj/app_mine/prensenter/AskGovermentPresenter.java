/*
 * Loads a paged list of questions for the current user and hands it to the view. bindPresenter
 * fetches page 1, and later pages go through requestAskGovermentData. After updateView is called,
 * the view reads the latest list through getAskGovermentData.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.AskGovermentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class AskGovermentPresenter implements AskGovermentContract.Presenter {

    private AskGovermentContract.View mView;
    /**
     * Holds only the most recently loaded page and stays null until the first response arrives.
     */
    private List<GetGovernInsQuestionResult> mData;
    private ReqCommonOne req;

    public AskGovermentPresenter(AskGovermentContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestAskGovermentData(1);
    }

    @Override
    public void onDetach() {
        if (mView != null)
            mView = null;
    }

    @Override
    public List<GetGovernInsQuestionResult> getAskGovermentData() {
        return mData;
    }

    @Override
    public void requestAskGovermentData(int page) {
        // The request is built once, with a page size of 10 and the user id read at that moment.
        // Later calls only change the page index, so a user id that changes afterwards is not
        // picked up.
        if (req == null) {
            req = new ReqCommonOne();
            req.setPagesize(10);
            req.setUserid(BaseApplication.getInstance().getUserId_2());
        }
        req.setPageindex(page);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInsQuestionList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGovernInsQuestionResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsQuestionResult> list) {
                // Each response replaces the list rather than appending to it, so after a request
                // for page 2 the view sees only page 2's items.
                mData = list;
                mView.updateView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                super.onProcessResultBean(result);
            }
        }));
    }
}
