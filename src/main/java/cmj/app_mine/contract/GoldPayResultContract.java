/*
 * Serves the page shown after a gold order payment. The Presenter requests an order's details by
 * its id string and returns them as a GetGoldOrderDetailResult through getActiveData. The View
 * redraws them through updateActiveList.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;

/**
 * <p>描述：活动支付成功契约
 */
public class GoldPayResultContract {
    public interface Presenter extends BasePresenter {

        /**
         * 请求订单详情数据
         *
         * @param orderId 订单id
         */
        void requestData(String orderId);

        /**
         * 获取订单详情数据
         *
         * @return 订单详情数据
         */
        GetGoldOrderDetailResult getActiveData();

    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 更新订单详情的显示
         */
        void updateActiveList();
    }
}
