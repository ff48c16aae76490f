/*
 * Static helper that applies WebViewUtil's shared WebView settings, passing the activity as the
 * context.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.webkit.WebView;

import app.baselibrary.util.WebViewUtil;

/**
 * WebView通用设置
 */
public class WebUtil {
    private WebUtil() {
    }

    public static void setWebView(WebView webView, Activity activity) {
        WebViewUtil.initWebView(webView, activity);
    }
}
