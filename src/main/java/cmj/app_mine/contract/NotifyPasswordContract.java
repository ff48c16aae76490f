/*
 * Defines the password change. changePassword takes no arguments, and the View's getters supply
 * the old password, the new one and its repeat for the Presenter to read. The View's onFinish
 * marks completion.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

/**
 * <p>描述：修改密码契约
 */
public class NotifyPasswordContract {
    public interface Presenter extends BasePresenter {

        /**
         * 请求密码更改
         */
        void changePassword();

    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * 获取旧密码内容
         *
         * @return 旧密码内容
         */
        String getOldPw();

        /**
         * 获取新密码内容
         *
         * @return 新密码内容
         */
        String getNewPw();

        /**
         * 获取再次输入的新密码内容
         *
         * @return 再次输入的新密码内容
         */
        String getNewRePw();

        /**
         * 修改密码完成
         */
        void onFinish();
    }


}
