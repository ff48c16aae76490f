/*
 * Registers the "mall" UI host with the shared UIRouter when the component is created, and
 * unregisters the same host when it is stopped.
 */
package cmj.app_mall.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.ui.UIRouter;

public class MallAppLike implements IApplicationLike {
    UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("mall");
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("mall");
    }
}
