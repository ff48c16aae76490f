/*
 * Supplies province choices. requestProvinceData takes no arguments, getProvinceListData returns a
 * plain list of province name strings, and the View redraws the list through updateView.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

import java.util.List;

/**
 * <p>描述：选择省的契约
 */
public class  ProvinceContract {
    public interface Presenter extends BasePresenter {

        /**
         * 请求所有省份的集合的数据
         */
        void requestProvinceData();

        /**
         * 获取所有省份的集合的数据
         *
         * @return 所有省份的集合的数据
         */
        List<String> getProvinceListData();
    }

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /**
         * 更新省份列表的显示
         */
        void updateView();
    }
}
