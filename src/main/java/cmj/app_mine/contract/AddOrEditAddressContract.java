/*
 * Pairs a presenter that submits one address add-or-edit request, passed as a ReqAddOrEidtAddress,
 * with a view that refreshes its screen. The View is tied to this contract's Presenter through its
 * BaseView type argument.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqAddOrEidtAddress;

/**
 * <p>描述：添加和修改地址的契约
 */
public class AddOrEditAddressContract {
    public interface Presenter extends BasePresenter{

        /**
         * 添加或编辑地址请求
         * @param reqAddOrEidtAddress 请求参数对象
         */
        void addEditAddress(ReqAddOrEidtAddress reqAddOrEidtAddress);
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl{

        /**
         * 刷新添加或者编辑地址的界面
         */
        void updateView();
    }
}
