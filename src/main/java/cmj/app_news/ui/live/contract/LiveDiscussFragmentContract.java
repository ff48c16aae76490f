/*
 * Pairs the live comment list with its presenter, which fetches comments page by page and deletes
 * one, asking the view to drop the row at the given position on success.
 */
package cmj.app_news.ui.live.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqDelLiveDiscuss;
import cmj.baselibrary.data.result.GetLiveDiscussResult;

import java.util.List;

/**
 * Module:     LiveDiscussFragmentContract
 */

public class LiveDiscussFragmentContract{
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateView();

        void removeCommentItem(int position);
    }

    public interface Presenter extends BasePresenter {
        void requestDiscuss(int currPager);

        List<GetLiveDiscussResult> getDiscussData();

        /**
         * position is only passed back to removeCommentItem.
         */
        void delComment(ReqDelLiveDiscuss request, int position);
    }
}
