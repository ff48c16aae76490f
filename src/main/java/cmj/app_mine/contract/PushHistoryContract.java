/*
 * Declares the paged push-history contract. The Presenter requests a page and exposes the items as
 * GetPushListResult. The View has two hooks: updateView for the content and updateStateView for
 * the background colour of unread entries.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetPushListResult;

import java.util.List;

/**
 * <p>描述：推送列表的契约
 */
public class PushHistoryContract {
    public interface Presenter extends BasePresenter{

        /**
         * 请求推送内容数据
         * @param page 当前的页数
         */
        void requestPushHistoryData(int page);

        /**
         * 获取推送内容数据
         * @return 推送内容数据
         */
        List<GetPushListResult> getPushHistoryData();
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl{

        /**
         * 刷新推送内容的界面
         */
        void updateView();

        /**
         * 刷新未读消息的背景色
         */
        void updateStateView();
    }
}
