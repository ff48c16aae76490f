/*
 * Links a list view to a presenter that loads entries with requestDynamicData for a given index
 * and exposes them as a raw List; the view redraws through updateListView.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

import java.util.List;

public class UserDynamicContract
{
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl
    {
        void updateListView();
    }

    public interface Presenter extends BasePresenter
    {
        void requestDynamicData(int index);
        List getListData();
    }
}
