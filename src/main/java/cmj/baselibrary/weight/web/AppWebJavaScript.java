/*
 * Native methods that page scripts can call through a WebView JavaScript bridge: read the
 * signed-in user id, start login, and open an in-app page by uri.
 */
package cmj.baselibrary.weight.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.luojilab.component.componentlib.router.ui.UIRouter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.util.AppUtils;

/**
 * 给网页调用的原生接口，以"jsInterfaceGo"注入：取登录用户、去登录、打开App里的页面
 */
public class AppWebJavaScript {

    private final Activity activity;
    private final WebView webView;

    public AppWebJavaScript(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * 当前登录用户的id，未登录为空串
     */
    @JavascriptInterface
    public String getUserId() {
        String userId = BaseApplication.getInstance().getLoginUserId();
        // Null becomes an empty string, so the script always gets a string.
        return userId == null ? "" : userId;
    }

    /**
     * 去登录（requestCode 1，登录成功后网页页面同步登录cookie）
     */
    @JavascriptInterface
    public void goLogin() {
        // JavascriptInterface methods run off the main thread, so the UI work is posted to the
        // WebView's thread.
        webView.post(() -> AppUtils.handleLogin(activity));
    }

    /**
     * 打开App里的页面，如 jzrb://news/newsdetails?id=1
     */
    @JavascriptInterface
    public void goPage(String uri) {
        // The uri string from the page goes to UIRouter unchanged.
        webView.post(() -> UIRouter.getInstance().openUri(activity, uri, null));
    }
}
