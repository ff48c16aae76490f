/*
 * Describes the main 我的 page. The Presenter supplies the MineData rows, clears the cache,
 * refreshes the message bar, exposes the user's notice counts, and starts a third-party login from
 * an OtherLoginMessage. The View redraws the page, shows a call dialog, and reports whether login
 * succeeded.
 */
package cmj.app_mine.contract;

import cmj.app_mine.data.MineData;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetUserNoticeNumResult;
import cmj.baselibrary.data.result.OtherLoginMessage;

import java.util.List;

/**
 * <p>描述：我的页面的契约
 */
public class MineContract {
    public interface Presenter extends BasePresenter {

        /**
         * 获取我的页面列表数据
         *
         * @return 需要显示的数据集合
         */
        List<MineData> getMineListData();

        /**
         * 清除缓存的请求
         */
        void clearCache();

        /**
         * 更新消息栏的请求
         */
        void updateMessageNotice();

        /**
         * 获取用户消息通知
         *
         * @return 获取用户消息通知
         */
        GetUserNoticeNumResult getUserNoticeData();

        /**
         * 其他登录的请求
         */
        void goOtherLogin(OtherLoginMessage loginMessage);
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * 更新我的页面的显示
         */
        void updateMineView();

        /**
         * 显示电话对话框
         */
        void showCallDialog();

        /**
         * 更新登录状态
         *
         * @param succeed 是否登录成功
         */
        void updateLoginState(boolean succeed);

        /**
         * Declared with the same name as in LoginContract's View, and both contracts also carry
         * goOtherLogin.
         */
        void goBindingPhone();
    }
}
