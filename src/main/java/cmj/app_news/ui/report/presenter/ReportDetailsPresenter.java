/*
 * Fetches the details of one clue once bound, caches the first returned record for the view, and
 * posts comments against that clue. The view is told to refresh after the details arrive and reads
 * them through getReportDetailsData, which returns null before then.
 */
package cmj.app_news.ui.report.presenter;

import cmj.app_news.ui.report.contract.ReportDetailsContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetReportDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class ReportDetailsPresenter implements ReportDetailsContract.Presenter {
    private ReportDetailsContract.View view;
    private GetReportDetailsResult reportDetails;
    private String clueId;

    public ReportDetailsPresenter(ReportDetailsContract.View view, String clueId) {
        this.view = view;
        this.clueId = clueId;
        this.view.setPresenter(this);
    }

    @Override
    public GetReportDetailsResult getReportDetailsData() {
        return reportDetails;
    }

    @Override
    public void bindPresenter() {
        // A null id shows a toast and sends nothing, but an empty string is not checked here.
        if (clueId == null) {
            view.showToastTips("报料不存在", true);
            return;
        }
        // The id is concatenated into the JSON body without quotes, so a clueId of "42" yields
        // {"clueid":42}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getReportDetails("{\"clueid\":" + clueId + "}", new SimpleArrayCallBack<GetReportDetailsResult>(view, new ProcessArrayCallBack<GetReportDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetReportDetailsResult> data) {
                // Only the first record of the response is kept.
                reportDetails = data.get(0);
                view.updateView();
            }
        }));
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void addComment(ReqAddComment req) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addReportComment(req, new SimpleArrayCallBack<BaseArrayResult>(view, new ProcessArrayCallBack<BaseArrayResult>() {
            @Override
            public void onProcessResult(ArrayList<BaseArrayResult> data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult beanResult) {
                // Unlike the comment list screen, a successful comment here passes no data to the
                // view.
                if (beanResult.isSuccessRequest()) {
                    view.addCommentSuccess();
                }
            }
        }));
    }

}
