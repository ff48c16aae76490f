/*
 * Submits user feedback through the API client and refreshes the view when the server reports
 * success. The presenter registers itself with the view on construction and clears the view
 * reference in onDetach.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.FeedbackActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqFeedback;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class FeedbackActivityPresenter implements FeedbackActivityContract.Presenter {

    private FeedbackActivityContract.View mView;

    public FeedbackActivityPresenter(FeedbackActivityContract.View View) {
        this.mView = View;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (mView != null)
            mView = null;
    }

    @Override
    public void sendFeedbackData(ReqFeedback req) {
        // The list callback is empty, so the outcome is read from the result bean alone.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).putFeedback(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // A failed or null result produces no view update from this presenter, so the user
                // sees a response here only on success.
                if (result != null && result.isSuccessRequest())
                    mView.updateView();
            }
        }));
    }
}
