/*
 * WebView that adds loadData(String) for HTML from server responses: bare fragments are wrapped in
 * a mobile page shell, while full documents load unchanged.
 */
package cmj.baselibrary.weight.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 显示网页和接口返回的HTML正文的WebView
 */
public class TWebView extends WebView {

    /**
     * The shell sets the viewport to the device width, adds 12px side padding and caps images,
     * videos and tables at 100% width so they do not overflow.
     */
    private static final String HTML_HEAD = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\">"
            + "<style>body{margin:0;padding:0 12px;word-wrap:break-word;line-height:1.7;color:#333333;}"
            + "img,video,table{max-width:100%;height:auto;}</style></head><body>";
    private static final String HTML_FOOT = "</body></html>";

    public TWebView(Context context) {
        this(context, null);
    }

    public TWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载HTML正文：片段套上适配手机宽度的页面，完整的页面原样加载
     */
    public void loadData(String html) {
        // Null is treated as empty text, which still gets wrapped and shows a blank styled page.
        String body = html == null ? "" : html;
        // Checked after trimming and lowercasing, so "  <HTML>..." counts as a full page while
        // "<p>hi</p>" is wrapped.
        String start = body.trim().toLowerCase();
        if (!start.startsWith("<!doctype") && !start.startsWith("<html")) {
            body = HTML_HEAD + body + HTML_FOOT;
        }
        // Passed as UTF-8 text to match the charset declared in the shell.
        loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
    }
}
