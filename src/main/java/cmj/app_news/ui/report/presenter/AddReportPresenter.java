/*
 * Backs the add-report screen: bindPresenter loads an agreement and the report categories,
 * uploadImage sends each picked image's compressed file and writes the returned value into an
 * image adapter slot, and postAddReport submits the finished request. Responses are cached in
 * fields that the view reads through the getters after it is told to refresh, so getAreementData
 * and getReportClassData return null until the matching response has arrived.
 */
package cmj.app_news.ui.report.presenter;

import cmj.app_news.ui.report.contract.AddReportContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAddReport;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetReportClassResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddReportPresenter implements AddReportContract.Presenter {
    private AddReportContract.View view;
    /**
     * Holds the first entry of the agreement list and is set only by bindPresenter.
     */
    private GetAgreementResult agreement;
    /**
     * Each category response replaces this list whole, and the view gets no notification when it
     * arrives.
     */
    private List<GetReportClassResult> reportClasses;

    public AddReportPresenter(AddReportContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public GetAgreementResult getAreementData() {
        return agreement;
    }

    @Override
    public List<GetReportClassResult> getReportClassData() {
        return reportClasses;
    }

    @Override
    public void postAddReport(ReqAddReport req) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addReport(req, new SimpleArrayCallBack<BaseArrayResult>(view, new ProcessArrayCallBack<BaseArrayResult>() {
            @Override
            public void onProcessResult(ArrayList<BaseArrayResult> data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult beanResult) {
                // A null bean counts as failure, so the view always receives a true or false
                // answer.
                view.reportSuccess(beanResult != null && beanResult.isSuccessRequest());
            }
        }));
    }

    /**
     * Starts one upload for each image whose compressed file exists, and skips missing files
     * without any callback. The adapter slot is startPosition plus the image's index in the list,
     * not a count of uploads, so a skipped file leaves its slot untouched. For example, with
     * startPosition 3 and images at indexes 0 and 1, the second image lands in slot 4.
     */
    @Override
    public void uploadImage(final int startPosition, List<LocalMedia> images) {
        File file;
        for (int i = 0; i < images.size(); i++) {
            file = new File(images.get(i).getCompressPath());
            if (file.exists()) {
                // Copied into a final local so each callback keeps its own index, whatever order
                // the responses come back in.
                final int index = i;
                ApiClient.getApiClientInstance(BaseApplication.getInstance()).uploadImage(file, new SimpleCallBack<>(view, new ProcessCallBack<BaseResult>() {
                    @Override
                    public void onProcessResult(BaseResult result) {

                    }

                    @Override
                    public void onProcessResultBean(BaseResult result) {
                        // Only state 1 updates the slot, and the response's msg is passed to the
                        // view as that slot's value.
                        if (result != null && result.state == 1) {
                            view.updateImageAdapter(startPosition + index, result.msg);
                        }
                    }
                }));
            }
        }
    }

    /**
     * Sends the two requests independently, and only the agreement response triggers a view
     * refresh.
     */
    @Override
    public void bindPresenter() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getAgreementList("{\"atype\":2}", new SimpleArrayCallBack<GetAgreementResult>(view, new ProcessArrayCallBack<GetAgreementResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAgreementResult> data) {
                // Keeps just the first agreement in the response.
                agreement = data.get(0);
                view.updateArgeementView();
            }
        }));
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getReportType(null, new SimpleArrayCallBack<GetReportClassResult>(view, new ProcessArrayCallBack<GetReportClassResult>() {
            @Override
            public void onProcessResult(ArrayList<GetReportClassResult> data) {
                reportClasses = data;
            }
        }));
    }
}
