/*
 * Declares the phone-number change contract. The Presenter sends an SMS code for a number and code
 * type and returns the new number's code through getNewSmsCode. The View only updates the
 * countdown display and has no completion hook here.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

/**
 * <p>描述：修改手机号的契约
 */
public class NotifyPhoneContract {
    public interface Presenter extends BasePresenter {

        /**
         * 发送短信验证码的请求
         *
         * @param phoneNum 电话号
         * @param type     验证码的类型
         */
        void sendSmsCode(String phoneNum, int type);

        /**
         * 获取用户的新手机号验证码
         *
         * @return 用户的新手机号验证码
         */
        String getNewSmsCode();
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 更新短信验证时间的显示
         */
        void updateTimeView();
    }
}
