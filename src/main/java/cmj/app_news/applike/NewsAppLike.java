/*
 * Registers the news module with the component router when the module starts and undoes it when it
 * stops. It registers the "news" UI host and binds two service keys, each to its own
 * NewsServiceImpl instance.
 */
package cmj.app_news.applike;

import cmj.app_news.impl.NewsServiceImpl;
import cmj.componentservice.news.NewsService;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;

public class NewsAppLike implements IApplicationLike {

    Router router = Router.getInstance();
    UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("news");
        router.addService(NewsService.class.getSimpleName(), new NewsServiceImpl());
        // The second key is the simple name plus "Donggua" and gets a separate instance. onStop
        // must remove both keys.
        router.addService(NewsService.class.getSimpleName() + "Donggua", new NewsServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("news");
        router.removeService(NewsService.class.getSimpleName());
        router.removeService(NewsService.class.getSimpleName() + "Donggua");
    }
}
