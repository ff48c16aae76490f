/*
 * Decides where links clicked in a WebView go and reports page start and finish to an optional
 * OnPageStateListener. Both shouldOverrideUrlLoading overloads end in the String form: http and
 * https load in place, jzrb links go to UIRouter, and any other scheme goes to the system through
 * an ACTION_VIEW intent. After each page finishes, and only if scanImages was set, a script is run
 * in the page that makes its images tappable.
 */
package cmj.baselibrary.weight.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * 网页跳转处理：http(s)在本WebView里打开，jzrb://走组件路由，其他（tel:、mailto:…）交给系统；
 * 加载开始/完成回调OnPageStateListener
 */
public class TWebViewClient extends WebViewClient {

    /**
     * 给正文里的图片（不在链接里的）加点击：调到页面注入的onClick.goToScanImages(全部图片地址, 点中第几张)
     */
    private static final String IMAGE_CLICK_JS = "javascript:(function(){"
            + "if(!window.onClick){return;}"
            + "var imgs=document.getElementsByTagName('img');var srcs=[];"
            + "for(var i=0;i<imgs.length;i++){var img=imgs[i];"
            + "if(img.parentNode.localName=='a'){continue;}"
            + "img.index=srcs.length;srcs.push(img.getAttribute('src_link')||img.src);"
            + "img.onclick=function(){window.onClick.goToScanImages(srcs,this.index);};}"
            + "})()";

    private final Activity activity;
    private final WebView webView;
    /**
     * Read only in onPageFinished; when it is false, images in the page get no click handler.
     */
    private final boolean scanImages;
    private final OnPageStateListener pageStateListener;

    public TWebViewClient(Activity activity, WebView webView) {
        this(activity, webView, false, null);
    }

    /**
     * @param scanImages 页面加载完后让正文图片可点开看大图
     */
    public TWebViewClient(Activity activity, WebView webView, boolean scanImages) {
        this(activity, webView, scanImages, null);
    }

    public TWebViewClient(Activity activity, WebView webView, boolean scanImages, OnPageStateListener listener) {
        this.activity = activity;
        this.webView = webView;
        this.scanImages = scanImages;
        this.pageStateListener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request form delegates to the String form, so both entry points follow the same
        // rules.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself; a null URL is handled the same
        // way.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        if (url.startsWith("jzrb://")) {
            // jzrb links open an in-app page through UIRouter and never load in the WebView.
            UIRouter.getInstance().openUri(activity, url, null);
            return true;
        }
        try {
            // Other schemes such as tel: or mailto: go to the system; if nothing can handle them,
            // the error is only logged.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // True even after a failure, so the WebView never tries to load a scheme it cannot
        // display.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (pageStateListener != null) {
            pageStateListener.onPageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (scanImages) {
            // The script is run through the constructor's webView, not the view argument. It does
            // nothing unless the page has a window.onClick object. It skips images whose parent is
            // a link and numbers only the images it collects, so with a linked image A followed by
            // B and C, B gets index 0 and C gets index 1. It prefers the src_link attribute over
            // src.
            webView.loadUrl(IMAGE_CLICK_JS);
        }
        if (pageStateListener != null) {
            pageStateListener.onPageFinished();
        }
    }
}
