/*
 * Declares the paged system messages contract. The Presenter requests a page, exposes the items as
 * GetSystemMessageResult, and deletes either all messages or only the items passed, depending on
 * the isAll flag. The View refreshes through updateView.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetSystemMessageResult;

import java.util.List;

/**
 * <p>描述：系统消息的契约
 */
public class SystemMessageContract {
    public interface Presenter extends BasePresenter{

        /**
         * 请求系统消息数据
         * @param page 当前的页数
         */
        void requestSystemMessageData(int page);

        /**
         * 获取系统消息数据
         * @return 系统消息数据
         */
        List<GetSystemMessageResult> getSystemMessageData();

        /**
         * 删除系统消息的请求
         * @param isAll 是否是全部删除
         * @param ids 需要删除的条目
         */
        void delSystemMessage(boolean isAll,List<GetSystemMessageResult> ids);
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl{

        /**
         * 刷新系统消息的数据
         */
        void updateView();
    }
}
