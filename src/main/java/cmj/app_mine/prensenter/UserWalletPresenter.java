/*
 * Only links itself to the wallet view and drops that reference on detach; bindPresenter loads
 * nothing.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.UserWalletContract;

/**
 * description: 用户钱包功能模块Presenter类
 */

public class UserWalletPresenter implements UserWalletContract.Presenter {
    private UserWalletContract.View mView;

    public UserWalletPresenter(UserWalletContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
