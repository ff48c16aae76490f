/*
 * Registers the "inforel" host with the shared UIRouter in onCreate and unregisters it in onStop.
 * This ties the component's screens to that lifecycle.
 */
package com.valtemex.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.ui.UIRouter;

public class InforelAppLike implements IApplicationLike {
    UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("inforel");
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("inforel");
    }
}
