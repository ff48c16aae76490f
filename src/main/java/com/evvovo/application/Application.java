/*
 * Starts the application. After the base setup, it initialises push settings. It then runs the
 * third-party SDK setup, but only when the saved version code matches the installed one. Finally
 * it registers this module's UI routes under "app" and runs each feature module's startup hook in
 * turn.
 */
package com.evvovo.application;

import cmj.app_government.applike.GovernmentAppLike;
import cmj.app_mall.applike.MallAppLike;
import cmj.app_mine.applike.MineAppLike;
import cmj.app_news.applike.NewsAppLike;
import cmj.app_square.applike.SquareAppLike;
import cmj.baselibrary.common.BaseApplication;
import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.PushSettings;
import app.baselibrary.util.SpUtil;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.valtemex.applike.InforelAppLike;

public class Application extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        PushSettings.init(this, "huawei");
        // Setup is skipped when no version code is stored or it differs, e.g. stored 100 against
        // the current 110.
        if (SpUtil.getInstance().contains("versionCode")
                && SpUtil.getInstance().getInt("versionCode") == DensityUtils.getVersionCode(this)) {
            initThirdPartySdk();
        }
        UIRouter.getInstance().registerUI("app");
        // The hooks run one after another in this fixed order, after the router registration
        // above.
        new NewsAppLike().onCreate();
        new MineAppLike().onCreate();
        new SquareAppLike().onCreate();
        new InforelAppLike().onCreate();
        new GovernmentAppLike().onCreate();
        new MallAppLike().onCreate();
    }
}
