/*
 * Drives a stepwise password reset. The Presenter sends an SMS code for a number and code type,
 * resets the password from a ReqFindPassword, and returns the code the user entered. The View
 * updates the countdown, moves between steps, and reports when the reset is complete.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqFindPassword;

/**
 * <p>描述：重置密码的契约
 */
public class ResetPasswordContract {
    public interface Presenter extends BasePresenter {

        /**
         * 发送短信验证码的请求
         *
         * @param phoneNum 电话号
         * @param type     验证码的类型
         */
        void sendSmsCode(String phoneNum, int type);

        /**
         * 重置密码的请求
         *
         * @param reqFindPassword 需要传递的重设密码参数的请求类
         */
        void resetPassword(ReqFindPassword reqFindPassword);

        /**
         * 获取短信验证码的内容
         *
         * @return 短信验证码的内容
         */
        String getSmsCode();
    }


    /**
     * With both toNextView and toUpView, the screen can switch between steps in either direction.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * 更新短信验证时间的显示
         */
        void updateTimeView();

        /**
         * 到下一步的View
         */
        void toNextView();

        /**
         * 到上一步
         */
        void toUpView();

        /**
         * 重置密码完成
         */
        void resetPassword();
    }
}
