/*
 * Defines the phone-binding screen's MVP pair. The Presenter sends an SMS code for a number and
 * code type, submits the binding as a ReqOtherRegister, and returns the code the user entered. The
 * View shows the SMS countdown and is told when binding finishes.
 */
package cmj.app_mine.contract;

import android.content.Context;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqOtherRegister;

/**
 * <p>描述：我的页面绑定手机契约类
 */
public class BindingPhoneContract {
    public interface Presenter extends BasePresenter {

        /**
         * 发送短信验证码的请求
         *
         * @param phoneNum 电话号
         * @param type     验证码的类型
         */
        void sendSmsCode(String phoneNum, int type);

        /**
         * 绑定手机的请求
         */
        void bindingPhone(ReqOtherRegister reqOtherRegister);

        /**
         * 获取用户手机号验证码
         *
         * @return 用户输入的验证码
         */
        String getSmsCode();
    }

    /**
     * Besides its refresh hooks, the View hands out an Android Context through getContext.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 更新短信验证时间的显示
         */
        void updateTimeView();

        /**
         * 获取上下文对象
         *
         * @return 上下文对象
         */
        Context getContext();

        /**
         * 绑定手机完成
         */
        void bindingView();
    }
}
