/*
 * Submits user feedback to the server and tells the view to refresh once the server reports
 * success. The caller builds the request object, and it is passed through unchanged.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.FeedbackActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqFeedback;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class FeedbackPresenter implements FeedbackActivityContract.Presenter
{
    private FeedbackActivityContract.View view;

    public FeedbackPresenter(FeedbackActivityContract.View view)
    {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter()
    {

    }

    @Override
    public void onDetach()
    {
        if (view != null)
        {
            view = null;
        }
    }

    //发送意见数据
    @Override
    public void sendFeedbackData(ReqFeedback req)
    {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).putFeedback(req, new SimpleArrayCallBack(view, new ProcessArrayCallBack()
        {
            @Override
            public void onProcessResultBean(BaseArrayResult resultBean)
            {
                // Only the result bean is checked; a null bean or an unsuccessful request leads to
                // no view update, and the returned data list is ignored.
                if (resultBean != null && resultBean.isSuccessRequest())
                {
                    view.updateView();
                }
            }

            @Override
            public void onProcessResult(ArrayList result)
            {

            }
        }));
    }
}
