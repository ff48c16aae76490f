/*
 * Hands each WebView download to whichever app handles an ACTION_VIEW of its URL; all other
 * download details are ignored.
 */
package cmj.baselibrary.weight.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import cmj.baselibrary.common.BaseApplication;

/**
 * 网页里点了下载链接：交给系统（浏览器/下载器）去下载
 */
public class TDownloadListener implements DownloadListener {

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Context context = BaseApplication.getAppContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The application context is not an Activity, so starting an activity from it needs
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // If no app can open the URL, the download is dropped after the exception is logged.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
