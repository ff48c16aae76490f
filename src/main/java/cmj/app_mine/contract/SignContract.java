/*
 * Covers daily sign-in. The Presenter exposes the bonus data as a BaseArrayResult, the count of
 * consecutive sign-in days, and the sign-in log, and it performs the sign-in through doSign. The
 * View refreshes the page, and updataBeanView updates the red-packet area using a drawable flag
 * and an id.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetUserSignLog;

import java.util.List;

/**
 * <p>描述：用户每日签到的契约
 */
public class SignContract {
    public interface Presenter extends BasePresenter {

        /**
         * 获取签到的数据
         *
         * @return 签到的数据
         */
        BaseArrayResult getBeanData();

        /**
         * 获取连续签到的天数
         * @return 连续签到的天数
         */
        int getContuneNum();

        /**
         * 获取签到记录的数据
         * @return 签到记录的数据
         */
        List<GetUserSignLog> getSignLogData();

        /**
         * 执行签到
         */
        void doSign();
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * 更新签到界面的显示
         */
        void updateView();

        /**
         * 更新红包的界面
         *
         * @param isDraw 是否可以领取红包
         */
        void updataBeanView(boolean isDraw,int id);
    }
}
