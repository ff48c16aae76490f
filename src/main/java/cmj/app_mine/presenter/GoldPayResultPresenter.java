/*
 * Loads the detail of one gold order and gives it to the payment-result view. requestData reuses a
 * single request object and sets the order id on it. On response it replaces the stored detail
 * with the first result and then asks the view to refresh. bindPresenter does nothing, so the view
 * has to call requestData itself.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.GoldPayResultContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetGoldOrderDetail;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class GoldPayResultPresenter implements GoldPayResultContract.Presenter
{
    private GoldPayResultContract.View view;
    private GetGoldOrderDetailResult orderDetail;
    private ReqGetGoldOrderDetail request;     //请求对象

    public GoldPayResultPresenter(GoldPayResultContract.View view)
    {
        this.view = view;
        this.view.setPresenter(this);
        // Starts with an empty detail object, so getActiveData returns a non-null object before
        // any response arrives.
        orderDetail = new GetGoldOrderDetailResult();
    }

    @Override
    public void bindPresenter()
    {

    }

    //请求数据
    @Override
    public void requestData(String orderId)
    {
        if (request == null)
        {
            request = new ReqGetGoldOrderDetail();
        }
        request.setOrderid(orderId);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getMineGoldOrderDetail(request, new SimpleArrayCallBack(view, new ProcessArrayCallBack<GetGoldOrderDetailResult>()
        {
            @Override
            public void onProcessResult(ArrayList<GetGoldOrderDetailResult> result)
            {
                // Assumes at least one result; only the first is kept.
                orderDetail = result.get(0);
                view.updateActiveList();
            }
        }));
    }

    //拿数据
    @Override
    public GetGoldOrderDetailResult getActiveData()
    {
        return orderDetail;
    }

    @Override
    public void onDetach()
    {
        if (view != null)
        {
            view = null;
        }
    }
}
