/*
 * Fetches one record of the user's lottery results by id and shows the first returned item.
 * Nothing loads in bindPresenter, so the view has to call requestData. Until the response arrives,
 * the getter returns the empty object made in the constructor.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.MineLotteryDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetMineLotteryDetail;
import cmj.baselibrary.data.result.GetMineLotteryDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class MineLotteryDetailPresenter implements MineLotteryDetailContract.Presenter {
    private MineLotteryDetailContract.View view;

    private ReqGetMineLotteryDetail request;

    private GetMineLotteryDetailResult detail;

    public MineLotteryDetailPresenter(MineLotteryDetailContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        detail = new GetMineLotteryDetailResult();
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestData(String drawId) {
        request = new ReqGetMineLotteryDetail();
        // The id passed in as drawId is sent as the winnerid field.
        request.setWinnerid(drawId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getMineLotteryDetail(request,
                new SimpleArrayCallBack<GetMineLotteryDetailResult>(view, new ProcessArrayCallBack<GetMineLotteryDetailResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMineLotteryDetailResult> dataList) {
                        // The response must hold at least one item, since get(0) throws on an
                        // empty list. That item also becomes what getMineLotteryDetailResult
                        // returns.
                        detail = dataList.get(0);
                        view.updateUi(detail);
                    }
                })
        );
    }

    @Override
    public GetMineLotteryDetailResult getMineLotteryDetailResult() {
        return detail;
    }
}
