/*
 * Declares the message notice contract. Its getters keep the earn-gold names: getMakeGoldData
 * returns MakeGoldData, and getMakeGoldLogData returns the notices as a list of
 * GetMemberMessageResult. The View refreshes through updateMakeGoldView, and no request method is
 * declared.
 */
package cmj.app_mine.contract;

import cmj.app_mine.data.MakeGoldData;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetMemberMessageResult;

import java.util.List;

/**
 * <p>描述：消息通知的契约
 */
public class MessageNoticeContract {
    public interface Presenter extends BasePresenter {

        /**
         * 获取消息通知的数据
         *
         * @return 消息通知的数据
         */
        MakeGoldData getMakeGoldData();

        /**
         * 获取我的消息通知
         *
         * @return 我的消息通知
         */
        List<GetMemberMessageResult> getMakeGoldLogData();
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * 更新消息通知的界面
         */
        void updateMakeGoldView();
    }
}
