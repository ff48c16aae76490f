/*
 * Connects the earn-gold screen to its presenter. The Presenter exposes today's summary as
 * MakeGoldData and the earning history as a list of GetMakeGoldLogResult. No request method is
 * declared here, and the View has one hook, updateMakeGoldView.
 */
package cmj.app_mine.contract;

import cmj.app_mine.data.MakeGoldData;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;

import java.util.List;

/**
 * <p>描述：赚金币的契约
 */
public class MakeGoldContract {
    public interface Presenter extends BasePresenter {

        /**
         * 获取今日赚金币的数据
         *
         * @return 今日赚金币的数据
         */
        MakeGoldData getMakeGoldData();

        /**
         * 获取赚金币的赚金币记录
         *
         * @return 赚金币的赚金币记录
         */
        List<GetMakeGoldLogResult> getMakeGoldLogData();
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * 更新赚金币的界面
         */
        void updateMakeGoldView();
    }
}
