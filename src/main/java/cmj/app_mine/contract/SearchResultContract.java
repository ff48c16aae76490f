/*
 * Declares the search results contract. The Presenter requests a page of results and exposes them
 * as GetNewsListResult, and requestData takes only the page number. The View redraws the results
 * through updateSearchResultList.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetNewsListResult;

import java.util.List;

/**
 * <p>描述：搜索结果的契约
 */
public class SearchResultContract {
    public interface Presenter extends BasePresenter{

        /**
         * 请求搜索结果的数据
         * @param page 当前的页数
         */
        void requestData(int page);

        /**
         * 获取搜索结果的数据
         * @return 搜索结果的数据
         */
        List<GetNewsListResult> getData();
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl{

        /**
         * 更新搜索的结果
         */
        void updateSearchResultList();
    }
}
