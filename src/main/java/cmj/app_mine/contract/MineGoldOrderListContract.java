package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGoldOrderListResult;

import java.util.List;

/**
 * <p>描述：我的金币名下订单列表的契约
 */
public class MineGoldOrderListContract {
    /**
     * requestData takes the order status as an int, while the cancel operation type is a String.
     * delOrder needs only the order number.
     */
    public interface Presenter extends BasePresenter{

        /**
         * 请求我的金币名下订单列表数据
         * @param type 订单状态
         */
        void requestData(int type);

        /**
         * 获取我的金币名下订单列表数据数据
         * @return 我的金币名下订单列表数据数据
         */
        List<GetGoldOrderListResult> getActiveListData();

        /**
         * 取消订单
         * @param orderSn 订单编号
         * @param operateType 操作状态
         */
        void  cancelOrder(String orderSn,String operateType);
        /**
         * 删除订单
         * @param orderSn 订单编号
         */
        void  delOrder(String orderSn);
    }

    /**
     * updateActiveList receives the number of items currently shown. cancelItem and delItem take
     * no arguments.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl{
        /**
         * 更新我的金币界面的显示
         * @param size 当前显示条数
         */
        void updateActiveList(int size);
        /**
         *更新条目取消
         */
        void cancelItem();
        /**
         *更新条目删除
         */
        void delItem();
    }
}
