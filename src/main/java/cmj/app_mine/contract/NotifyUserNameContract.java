/*
 * Declares the username change contract. notifyUserName submits the name passed in, getUserName
 * returns the name in the edit box, and the View's onFinish reports that the change completed.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

/**
 * <p>描述：修改用户名的契约
 */
public class NotifyUserNameContract {
    public interface Presenter extends BasePresenter {

        /**
         * 修改用户名的请求
         *
         * @param userName 需要修改的用户名
         */
        void notifyUserName(String userName);

        /**
         * 获取用户编辑框中用户名
         * @return 用户名
         */
        String getUserName();
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * 修改成功完成
         */
        void onFinish();
    }
}
