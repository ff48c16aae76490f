/*
 * Pairs a View and a Presenter for a paged list of goods that can be added to distribution,
 * filtered by class. Whole-list redraws use updateView, and single-row redraws use updateItem with
 * a position.
 */
package cmj.app_mall.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetDistributionGoodsList;
import cmj.baselibrary.data.result.GetMallClassListResult;

import java.util.List;

public class DistributionGoodsContract {
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateView();

        void updateItem(int position);
    }

    public interface Presenter extends BasePresenter {
        /**
         * The class id is passed as a String here, not as the int used by the mall list contracts.
         */
        void requestDistributionGoods(int page, int pageSize, String classid);

        /**
         * Carries the list position together with the goods id, matching the int that updateItem
         * on the View takes, so one row can be refreshed.
         */
        void addDistributionGoods(String goodsid, int position);

        List<GetDistributionGoodsList> getDistributionGoodsList();

        List<GetMallClassListResult> getClassData();
    }
}
