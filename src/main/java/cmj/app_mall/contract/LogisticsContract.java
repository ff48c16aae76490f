/*
 * Pairs a View and a Presenter for a logistics screen. The Presenter exposes a list of
 * GetLogisticsListResult, while the order contracts return a single one.
 */
package cmj.app_mall.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetLogisticsListResult;

import java.util.List;

public class LogisticsContract {
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        List<GetLogisticsListResult> getLogisticsData();
    }

}
