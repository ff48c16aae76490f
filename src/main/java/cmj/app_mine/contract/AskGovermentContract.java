/*
 * Declares the contract for a paged 问政 list. The Presenter takes a page number to request data and
 * exposes the loaded entries as a list of GetGovernInsQuestionResult. The View has one refresh
 * hook and is typed to this Presenter through BaseView.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;

import java.util.List;

/**
 * <p>描述：问政列表的契约
 */
public class AskGovermentContract {
    public interface Presenter extends BasePresenter{

        /**
         * 请求问政列表的数据
         * @param page 当前的页数
         */
        void requestAskGovermentData(int page);

        /**
         * 获取问政列表的数据
         * @return 问政列表的数据
         */
        List<GetGovernInsQuestionResult> getAskGovermentData();
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl{

        /**
         * 更新问政列表界面的显示
         */
        void updateView();
    }
}
