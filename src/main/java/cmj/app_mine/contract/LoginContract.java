/*
 * Defines the login screen contract. goLogin takes no arguments, so the View's getAccountContent
 * and getPassword are the contract's only source of those values. goOtherLogin receives an
 * OtherLoginMessage for a third-party login, and the View can also open the phone-binding page and
 * provide a Context.
 */
package cmj.app_mine.contract;

import android.content.Context;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.OtherLoginMessage;

/**
 * <p>描述：登录界面的契约
 */
public class LoginContract {
    public interface Presenter extends BasePresenter {

        /**
         * 登录的请求
         */
        void goLogin();

        /**
         * 其他登陆的请求
         */
        void goOtherLogin(OtherLoginMessage loginMessage);
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * 获取用户名
         *
         * @return 用户名的内容
         */
        String getAccountContent();

        /**
         * 获取用户密码
         *
         * @return 用户密码的内容
         */
        String getPassword();

        /**
         * 去绑定手机页面
         */
        void goBindingPhone();

        /**
         * 获取上下文对象
         *
         * @return 上下文对象
         */
        Context getContext();
    }
}
