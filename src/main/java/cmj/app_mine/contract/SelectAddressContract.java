/*
 * Declares address selection. The Presenter only exposes the address list as
 * GetAddressDetailsResult entries and has no request or selection method here. The View refreshes
 * through updateView.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetAddressDetailsResult;

import java.util.List;

/**
 * <p>描述：选择地址的契约
 */
public class SelectAddressContract {
    public interface Presenter extends BasePresenter{

        /**
         * 获取地址列表数据
         * @return 地址列表数据
         */
        List<GetAddressDetailsResult> getAddressListData();
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl{

        /**
         * 刷新选择地址的界面
         */
        void updateView();
    }
}
