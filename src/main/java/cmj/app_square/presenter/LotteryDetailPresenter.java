/*
 * Fetches the details of one draw by id, hands the first returned item to the view, and formats
 * prize tier labels. bindPresenter does nothing, so nothing loads until the view calls
 * requestData. Until a response arrives, getLotteryDetailResult returns the empty object made in
 * the constructor.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.LotteryDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetLotteryDetail;
import cmj.baselibrary.data.result.GetLotteryDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class LotteryDetailPresenter implements LotteryDetailContract.Presenter {
    private LotteryDetailContract.View view;

    private ReqGetLotteryDetail request;

    private GetLotteryDetailResult detail;

    public LotteryDetailPresenter(LotteryDetailContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        detail = new GetLotteryDetailResult();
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
        // A new request is built on each call, so only the given draw id is sent.
        request = new ReqGetLotteryDetail();
        request.setDrawid(drawId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getLotteryDetail(request,
                new SimpleArrayCallBack<GetLotteryDetailResult>(view, new ProcessArrayCallBack<GetLotteryDetailResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetLotteryDetailResult> dataList) {
                        // Only the first item is used, and the response must hold at least one,
                        // since get(0) throws on an empty list.
                        detail = dataList.get(0);
                        view.updateUi(detail);
                    }
                })
        );
    }

    @Override
    public GetLotteryDetailResult getLotteryDetailResult() {
        return detail;
    }

    @Override
    public String writeJiangName(int level, int count) {
        String strLevel = toChineseNumber(level);
        return strLevel + "等奖" + count + "份";
    }

    private String toChineseNumber(int num) {
        String str = "";
        switch (num) {
            case 1:
                str = "一";
                break;
            case 2:
                str = "二";
                break;
            case 3:
                str = "三";
                break;
            default:
                break;
        }
        return str;
    }
}
