/*
 * Declares address management. The Presenter deletes an address by its list position, sets a new
 * default from a GetAddressDetailsResult, and exposes the address list. The View either refreshes
 * the whole list or reports a single outcome with a success flag.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetAddressDetailsResult;

import java.util.List;

/**
 * <p>描述：管理地址的契约
 */
public class ManageAddressContract {
    public interface Presenter extends BasePresenter {

        /**
         * 删除地址的请求
         *
         * @param position 需要删除的地址的索引
         */
        void requestDelAddress(int position);

        /**
         * 设置默认地址的请求
         *
         * @param newDefaultAddress 需要设置为默认地址的对象
         */
        void requestSetDefaultAddress(GetAddressDetailsResult newDefaultAddress);

        /**
         * 获取地址列表数据
         *
         * @return 地址列表数据
         */
        List<GetAddressDetailsResult> getAddressListData();

    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * 刷新管理地址的界面
         */
        void updateView();

        /**
         * 更新删除地址后的显示
         *
         * @param isSuccess 是否删除成功
         */
        void updateItem(boolean isSuccess);

        /**
         * This is the counterpart of updateItem for the default-address request, and isSuccess
         * reports whether setting the default worked.
         */
        void updateDefaultItem(boolean isSuccess);
    }
}
