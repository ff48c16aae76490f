/*
 * Applies one fixed set of WebView settings: JavaScript, DOM storage and database on, wide
 * viewport fitted to the screen, no zoom, UTF-8 text, mixed content in compatibility mode and
 * hidden scroll bars. setupWebView and initSettings only forward to initWebView, so every caller
 * gets identical settings.
 */
package app.baselibrary.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 应用内网页的统一设置
 */
public class WebViewUtil {

    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebView(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The cache mode is chosen once, when this runs. Online, pages load normally. Offline, the
        // cache is tried first and stays that way until this is called again.
        settings.setCacheMode(NetworkUtil.isNetworkConnected()
                ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }

    public static void setupWebView(WebView webView, Context context) {
        initWebView(webView, context);
    }

    public static void initSettings(WebView webView, Context context) {
        initWebView(webView, context);
    }
}
