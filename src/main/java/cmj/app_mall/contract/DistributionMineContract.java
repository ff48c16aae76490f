/*
 * Pairs a View and a Presenter for the user's own paged distribution goods, filtered by class. It
 * has the same shape as the goods contract, except that entries are GetDistributionGoodsListOfUser
 * and the single-item action removes a good.
 */
package cmj.app_mall.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetDistributionGoodsListOfUser;
import cmj.baselibrary.data.result.GetMallClassListResult;

import java.util.List;

public class DistributionMineContract {
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateView();

        void updateItem(int position);
    }

    public interface Presenter extends BasePresenter {
        void requestDistributionGoods(int page, int pageSize, String classid);

        /**
         * The position travels with the goods id so the View can be told through updateItem which
         * row changed.
         */
        void delDistributionGoods(String goodsid,int position);

        List<GetDistributionGoodsListOfUser> getDistributionGoodsList();

        List<GetMallClassListResult> getClassData();
    }
}
