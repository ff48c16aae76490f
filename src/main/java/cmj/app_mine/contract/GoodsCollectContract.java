/*
 * Declares the contract for a paged 看点收藏 list. The Presenter requests a page and exposes the items
 * as GetScanHistoryResult, the same result type that ScanHistoryContract uses. The View refreshes
 * through updateView.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetScanHistoryResult;

import java.util.List;

/**
 * <p>描述：个人中心看点收藏的契约
 */
public class GoodsCollectContract {
    public interface Presenter extends BasePresenter {

        /**
         * 请求看点收藏的数据
         * @param page 当前的页数
         */
        void requestScanHistoryData(int page);

        /**
         * 获取看点收藏的数据
         * @return 看点收藏的数据
         */
        List<GetScanHistoryResult> getScanHistoryData();
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * 更新看点收藏界面的显示
         */
        void updateView();
    }
}
