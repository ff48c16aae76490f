/*
 * Declares registration. The Presenter exposes the agreement terms as a list of MineData. The View
 * supplies the account, SMS code, password, repeated password and referral code through getters.
 */
package cmj.app_mine.contract;

import cmj.app_mine.data.MineData;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

import java.util.List;

/**
 * <p>描述：注册的契约
 */
public class RegisterContract {
    public interface Presenter extends BasePresenter {
        /**
         * 获取注册的协议条款
         *
         * @return 注册的协议条款
         */
        List<MineData> getMineListData();
    }

    /**
     * The View's BaseView type argument is MineContract.Presenter rather than the Presenter nested
     * in this class, so whatever BaseView does with its type works with MineContract's presenter.
     */
    public interface View extends BaseView<MineContract.Presenter>, ContractImpl, LoadImpl {

        /**
         * 获取用户的帐号内容
         *
         * @return 用户的帐号内容
         */
        String getAccountContent();

        /**
         * 获取用户的短信验证码
         *
         * @return 用户的短信验证码
         */
        String getSmsCode();

        /**
         * 获取用户设置的登录密码
         *
         * @return 用户设置的登录密码
         */
        String getPassword();

        /**
         * 获取用户确认的登录密码
         *
         * @return 用户确认的登录密码
         */
        String getPasswordSure();

        /**
         * 获取用户的推荐码
         *
         * @return 用户的推荐码
         */
        String getRecommendCode();
    }
}
