/*
 * Describes the gold goods detail screen. The Presenter loads one item by id, exposes it as a
 * GetGoldMallDetailResult, and fetches member info for the gold balance note. It also requests and
 * exposes address data separately. The View has distinct hooks for the detail content, the address
 * area and the bottom button.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetGoldMallDetailResult;

import java.util.List;

/**
 * <p>描述：金币商品详情的契约
 */
public class GoodsMallDetailContract {
    public interface Presenter extends BasePresenter {

        /**
         * 请求金币商品数据数据
         *
         * @param id 商品id
         */
        void requestData(String id);

        /**
         * 获取金币商品数据
         *
         * @return 金币商品数据
         */
        GetGoldMallDetailResult getActiveData();


        /**
         * 获取我的金币余额提示
         */
        void getMemberInfo();

        /**
         * 获取地址数据
         *
         * @return 地址数据
         */
        List<GetAddressDetailsResult> getAddressData();

        /**
         * 请求默认地址数据
         */
        void requestAddressData();
    }

    /**
     * showBottomBtn receives the button kind as a plain int, and the values it accepts are decided
     * by whichever class implements this View.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 更新金币详情数据
         */
        void updateActiveList();

        /**
         * 更新金币详情选择地址界面数据
         */
        void updateAddressView();

        /**
         * 展示下方的按钮
         *
         * @param type 按钮的类型
         */
        void showBottomBtn(int type);
    }
}
