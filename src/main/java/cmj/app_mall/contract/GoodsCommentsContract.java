/*
 * Pairs a View and a Presenter for the comment list of one good. requestComments loads by goods
 * id, and the View reads the results through getData after updateView.
 */
package cmj.app_mall.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetMallGoodsCommentsListBean;

import java.util.List;

public class GoodsCommentsContract {
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        /**
         * The goods id is an int here, while the distribution contracts pass goods ids as Strings.
         */
        void requestComments(int goodsid);

        List<GetMallGoodsCommentsListBean> getData();
    }
}
