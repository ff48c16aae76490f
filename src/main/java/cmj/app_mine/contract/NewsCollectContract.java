/*
 * Covers the paged news-collection list. The Presenter requests a page and exposes the items as
 * GetNewsCollectResult. It offers two deletions that each take the items to remove: delAll for
 * selected entries and delOther for entries that are no longer valid. The View has a single
 * refresh hook.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetNewsCollectResult;

import java.util.List;

/**
 * <p>描述：文章收藏的契约
 */
public class NewsCollectContract {
    public interface Presenter extends BasePresenter {

        /**
         * 请求资讯收藏的数据
         * @param page 当前的页数
         */
        void requestNewsCollectData(int page);

        /**
         * 获取资讯收藏的数据
         * @return 资讯收藏的数据
         */
        List<GetNewsCollectResult> getNewsCollectData();

        /**
         * 删除资讯收藏的请求
         * @param delItems 需要删除的条目
         */
        void delAll(List<GetNewsCollectResult> delItems);

        /**
         * 删除已失效的资讯收藏
         * @param delItems 需要删除的条目
         */
        void delOther(List<GetNewsCollectResult> delItems);
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * 更新资讯收藏界面的显示
         */
        void updateView();
    }
}
