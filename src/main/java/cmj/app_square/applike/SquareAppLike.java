/*
 * Lifecycle hook for the square module. onCreate registers the "square" UI host and a
 * SquareServiceImpl under SquareService's simple class name, and onStop removes both. Other
 * modules must look the service up by that same name.
 */
package cmj.app_square.applike;

import cmj.app_square.serviceimpl.SquareServiceImpl;
import cmj.componentservice.square.SquareService;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;

public class SquareAppLike implements IApplicationLike {

    Router router = Router.getInstance();
    UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("square");
        router.addService(SquareService.class.getSimpleName(), new SquareServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("square");
        router.removeService(SquareService.class.getSimpleName());
    }
}
