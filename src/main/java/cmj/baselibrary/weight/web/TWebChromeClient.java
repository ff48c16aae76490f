/*
 * Forwards WebView load progress to an optional ProgressBar and answers page file pickers with a
 * system image chooser. onShowFileChooser keeps the WebView's callback in uploadMessageAboveL and
 * starts the chooser from the activity. The host activity then reads the pending callback back
 * through the getter, gives it the result and clears it through the setter. The single-Uri
 * uploadMessage callback is only stored and returned here.
 */
package cmj.baselibrary.weight.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 网页加载进度显示到进度条；网页里选文件上传时打开系统选图，
 * 结果由页面在onActivityResult(requestCode 8192)里交回getUploadMessage/getUploadMessageAboveL
 */
public class TWebChromeClient extends WebChromeClient {

    /**
     * Must match the request code that the host activity checks in onActivityResult.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 8192;

    private final Activity activity;
    private ProgressBar progressBar;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    public TWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    public void setProgerssBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
        }
    }

    /**
     * 网页里选文件
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A request that is still pending is answered with null before it is replaced, so it does
        // not stay open.
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
        }
        uploadMessageAboveL = filePathCallback;
        // If no chooser app exists, the page gets null at once instead of waiting for a result
        // that will never come.
        if (!openChooser()) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
        // Returning true tells the WebView that the app owns this request and will answer the
        // callback.
        return true;
    }

    private boolean openChooser() {
        // Only images are offered, whatever the page's fileChooserParams ask for.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        try {
            // Started from the activity so the result arrives in that activity's onActivityResult.
            activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), FILE_CHOOSER_REQUEST_CODE);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public ValueCallback<Uri> getUploadMessage() {
        return uploadMessage;
    }

    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    public ValueCallback<Uri[]> getUploadMessageAboveL() {
        return uploadMessageAboveL;
    }

    public void setUploadMessageAboveL(ValueCallback<Uri[]> uploadMessageAboveL) {
        this.uploadMessageAboveL = uploadMessageAboveL;
    }
}
