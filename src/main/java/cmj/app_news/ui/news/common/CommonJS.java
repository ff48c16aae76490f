/*
 * Bridge object exposed to WebView JavaScript. Its one callable method opens the image-scanning
 * screen for a non-empty array of image URLs, starting at the given index.
 */
package cmj.app_news.ui.news.common;

import android.content.Context;
import android.webkit.JavascriptInterface;

import cmj.app_news.ui.news.ScanNewsImageActivity;

public class CommonJS {

    private Context mContext;

    public CommonJS(Context context) {
        this.mContext = context;
    }

    @JavascriptInterface
    public void goToScanImages(String imgUrl[], int index) {
        if (imgUrl != null && imgUrl.length > 0) {
            mContext.startActivity(ScanNewsImageActivity.createIntent(mContext, imgUrl, index));
        }
    }

}
