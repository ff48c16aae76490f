/*
 * Gives page JavaScript the login user id and ways to open login or an in-app route, each only
 * after isAppPage finds the current URL's host equal to the host of the first history entry.
 * JavaScript calls arrive off the main thread, while WebView may only be touched there. goLogin
 * and goPage therefore post their whole body to the WebView. getUserId must return a value, so
 * askIsAppPage runs the check on the main thread and blocks for its answer.
 */
package cmj.baselibrary.weight.web;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.luojilab.component.componentlib.router.ui.UIRouter;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.util.AppUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 给网页调用的原生接口，以"jsInterfaceGo"注入：取登录用户、去登录、打开App里的页面。
 * 只答应和这个WebView打开的第一页同一站点的网页：点链接去了第三方网页就不答应
 */
public class AppWebJavaScript {

    private final Activity activity;
    private final WebView webView;

    public AppWebJavaScript(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * 当前登录用户的id，未登录（或第三方网页来问）为空串
     */
    @JavascriptInterface
    public String getUserId() {
        String userId = BaseApplication.getInstance().getLoginUserId();
        // A null id and a page on another host both yield the empty string, so the page cannot
        // tell the two apart.
        return userId == null || !askIsAppPage() ? "" : userId;
    }

    /**
     * 去登录（requestCode 1，登录成功后网页页面同步登录cookie）
     */
    @JavascriptInterface
    public void goLogin() {
        // The host check runs inside the posted task, on the page loaded when the task runs rather
        // than when the call came in.
        webView.post(() -> {
            if (isAppPage()) {
                AppUtils.handleLogin(activity);
            }
        });
    }

    /**
     * 打开App里的页面，如 jzrb://news/newsdetails?id=1
     */
    @JavascriptInterface
    public void goPage(String uri) {
        webView.post(() -> {
            if (isAppPage()) {
                UIRouter.getInstance().openUri(activity, uri, null);
            }
        });
    }

    /**
     * 网页的线程来问时，到主线程去看页面（WebView只能在主线程用）
     */
    private boolean askIsAppPage() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return isAppPage();
        }
        // Posted to the WebView's thread; get blocks the JavaScript thread until the main thread
        // has run the check.
        FutureTask<Boolean> check = new FutureTask<>(this::isAppPage);
        webView.post(check);
        try {
            return check.get();
        } catch (InterruptedException | ExecutionException e) {
            // An interrupt or an exception inside the check counts as a foreign page, so no user
            // id is returned.
            return false;
        }
    }

    private boolean isAppPage() {
        WebBackForwardList history = webView.copyBackForwardList();
        // Empty history gives false; a null current URL becomes the text "null" before parsing, so
        // Uri.parse never sees null.
        return history.getSize() > 0 && TextUtils.equals(Uri.parse(history.getItemAtIndex(0).getUrl()).getHost(),
                Uri.parse(String.valueOf(webView.getUrl())).getHost());
    }
}
