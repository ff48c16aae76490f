/*
 * Loads a paged list of questions for the current user and hands it to the view. The constructor
 * registers itself with the view and bindPresenter loads page 1. Each later
 * requestAskGovermentData call reuses one request object and changes only the page index. Each
 * response replaces the stored list wholesale, then the view is told to refresh and reads the list
 * back through getAskGovermentData.
 */
package cmj.app_mine.presenter;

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

public class AskGovermentPresenter implements AskGovermentContract.Presenter
{
    private AskGovermentContract.View view;
    /**
     * Holds only the most recent page; a new response replaces it rather than adding to it.
     */
    private List<GetGovernInsQuestionResult> askGovermentList;
    private ReqCommonOne request;

    public AskGovermentPresenter(AskGovermentContract.View view)
    {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter()
    {
        requestAskGovermentData(1);
    }

    @Override
    public void onDetach()
    {
        if (view != null)
        {
            view = null;
        }
    }

    //获取问政列表
    @Override
    public List<GetGovernInsQuestionResult> getAskGovermentData()
    {
        return askGovermentList;
    }

    /**
     * 请求问政列表
     */
    @Override
    public void requestAskGovermentData(int pageindex)
    {
        // The request is built once, with page size 10 and the user id read at that moment; later
        // calls keep that user id even if it has since changed.
        if (request == null)
        {
            request = new ReqCommonOne();
            request.setPagesize(10);
            request.setUserid(BaseApplication.getInstance().getUserId());
        }
        request.setPageindex(pageindex);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInsQuestionList(request, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetGovernInsQuestionResult>()
        {
            @Override
            public void onProcessResult(ArrayList<GetGovernInsQuestionResult> result)
            {
                askGovermentList = result;
                view.updateView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult resultBean)
            {
                super.onProcessResultBean(resultBean);
            }
        }));
    }
}
