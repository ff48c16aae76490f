/*
 * Connects a profile view with a presenter whose only action changes sex, passed as an int; the
 * view has separate setters for sex as text, phone and user name.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

public class UserMessageContract
{
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl
    {
        void updateSexView(String sex);

        void updatePhone(String phone);

        void updateUserName(String name);
    }

    public interface Presenter extends BasePresenter
    {
        void updateSex(int sex);
    }
}
