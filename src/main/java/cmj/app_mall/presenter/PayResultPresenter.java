/*
 * Loads recommended goods for a payment result screen, based on the goods id and collage flag in
 * the GoPayResultData it is given. The request object is built once on the first call, and
 * afterwards only its page index changes between pages. Each response replaces the stored list,
 * and the view is then refreshed. bindPresenter loads page 1.
 */
package cmj.app_mall.presenter;

import cmj.app_mall.contract.PayResultContract;
import cmj.app_mall.data.GoPayResultData;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetRecomendGoods;
import cmj.baselibrary.data.result.GetMallCollageListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

public class PayResultPresenter implements PayResultContract.Presenter {
    private ReqGetRecomendGoods req;
    private PayResultContract.View mView;
    private List<GetMallCollageListResult> mData;
    /**
     * Must be non-null before the first request, because the goods id and collage flag are read
     * from it.
     */
    private GoPayResultData data;

    public PayResultPresenter(GoPayResultData data, PayResultContract.View view) {
        this.data = data;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void requestGoodsData(int page) {
        if (req == null) {
            req = new ReqGetRecomendGoods();
            // The goods id and group flag are copied only once, so later changes to data do not
            // reach the request.
            req.setGoodsid(data.getGoodsid());
            req.setIsgroup(data.getIscollage());
        }
        req.setPageindex(page);
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance())
                .getRecomendList(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetMallCollageListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMallCollageListResult> list) {
                        // Replaces the previous page; getGoodsData returns null before the first
                        // response.
                        mData = list;
                        mView.updateView();
                    }
                }), data.getIscollage() == 1);
    }

    @Override
    public List<GetMallCollageListResult> getGoodsData() {
        return mData;
    }

    @Override
    public void bindPresenter() {
        requestGoodsData(1);
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
