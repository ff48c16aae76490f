/*
 * Fetches the detail of one gold-mall order by id and hands it to the view. Until a response
 * arrives, getActiveData returns the empty GetGoldOrderDetailResult created in the constructor.
 * bindPresenter does nothing, so the view has to call requestData itself.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.GoldPayResultContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetGoldOrderDetail;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class GoldPayResultPresenter implements GoldPayResultContract.Presenter {
    private ReqGetGoldOrderDetail req;

    private GoldPayResultContract.View mView;
    private GetGoldOrderDetailResult mData;

    public GoldPayResultPresenter(GoldPayResultContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
        mData=new GetGoldOrderDetailResult();
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void requestData(String orderId) {
        // The request object is created once and reused; each call replaces only its order id.
        if (req == null) {
            req = new ReqGetGoldOrderDetail();
        }
        req.setOrderid(orderId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getMineGoldOrderDetail(req, new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetGoldOrderDetailResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGoldOrderDetailResult> data) {
               // Only the first detail in the response is kept, replacing the placeholder or any
               // earlier result.
               mData=data.get(0);
                mView.updateActiveList();
            }
        }));
    }

    @Override
    public GetGoldOrderDetailResult getActiveData() {
        return mData;
    }

    @Override
    public void onDetach() {
        if(mView!=null){
            mView=null;
        }
    }
}
