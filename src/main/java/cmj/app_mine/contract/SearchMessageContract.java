/*
 * Supports the search page. The Presenter exposes hot words as GetSearchHotWordResult and the
 * search history as plain strings, and removes a history entry by its index. The View refreshes
 * hot words and history separately and supplies a Context through getContexts, which differs from
 * the getContext name used in the other contracts.
 */
package cmj.app_mine.contract;

import android.content.Context;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetSearchHotWordResult;

import java.util.List;

/**
 * <p>描述：搜索消息的契约
 */
public class SearchMessageContract {
    public interface Presenter extends BasePresenter {

        /**
         * 获取搜索的热词
         *
         * @return 搜索的热词
         */
        List<GetSearchHotWordResult> getSearchHotWordData();

        /**
         * 删除搜索的关键字
         *
         * @param position 需要删除数据的索引
         */
        void removeHistory(int position);

        /**
         * 获取搜索的历史记录
         *
         * @return 搜索的历史记录
         */
        List<String> getSearchHistoryData();
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * 获取上下文对象
         *
         * @return 上下文对象
         */
        Context getContexts();

        /**
         * 更新搜索的热词
         */
        void updateSearchHotWordView();

        /**
         * 更新搜索历史数据
         */
        void updateSearchHistoryList();
    }
}
