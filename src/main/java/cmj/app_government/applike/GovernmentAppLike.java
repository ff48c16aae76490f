/*
 * Component lifecycle hook. onCreate registers the "government" UI routes and publishes a
 * GovernServiceImpl under the simple name of GovernmentService; onStop undoes both with the same
 * keys.
 */
package cmj.app_government.applike;

import cmj.app_government.serviceimpl.GovernServiceImpl;
import cmj.componentservice.goverment.GovernmentService;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;

public class GovernmentAppLike implements IApplicationLike {

    Router router = Router.getInstance();
    UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("government");
        // This key must match the one passed to removeService and the one callers use to look the
        // service up.
        router.addService(GovernmentService.class.getSimpleName(), new GovernServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("government");
        router.removeService(GovernmentService.class.getSimpleName());
    }
}
