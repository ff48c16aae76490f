/*
 * Minimal presenter that only registers itself with the wallet view and drops its view reference
 * on detach; it sends no requests.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.UserWalletContract;

public class UserWalletPresenter implements UserWalletContract.Presenter
{
    private UserWalletContract.View view;

    public UserWalletPresenter(UserWalletContract.View view)
    {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter()
    {

    }

    @Override
    public void onDetach()
    {
        if (view != null)
        {
            view = null;
        }
    }
}
