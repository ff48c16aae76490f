/*
 * Declares the feedback screen contract: the Presenter submits a ReqFeedback, and the View has a
 * single updateView hook to refresh its display. The View is bound to this Presenter through
 * BaseView's type argument.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqFeedback;

/**
 * <p>描述：我的页面意见反馈界面的契约
 */
public class FeedbackActivityContract {
    public interface Presenter extends BasePresenter {

        /**
         * 意见反馈提交数据的请求
         *
         * @param reqFeedback 意见反馈的请求类
         */
        void sendFeedbackData(ReqFeedback reqFeedback);
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * 更新意见反馈界面的显示
         */
        void updateView();
    }
}
