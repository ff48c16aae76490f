/*
 * Shows the URL carried by a WebMessage in a TWebView, with a back button that walks the page
 * history and a share button for the current page. message comes from the launching Intent and is
 * read by both initView and initData. initView wires the WebView clients, the JavaScript bridges
 * and a long-press menu for images. initData then sets a uid cookie for the page's host and loads
 * the URL half a second later. The image menu either forwards an image through a share dialog or
 * saves it once storage permissions are granted. Activity results complete a pending file-chooser
 * upload or re-sync the cookie, and page-state callbacks drive the progress bar.
 */
package com.evvovo.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.dialog.CommonDialog;
import cmj.baselibrary.dialog.ShareDialogFragment;
import cmj.baselibrary.network.Algorithm;
import app.baselibrary.util.ImageSaver;
import app.baselibrary.util.LoginUtil;
import app.baselibrary.util.ScreenUtils;
import app.baselibrary.util.StatusBarUtils;
import app.baselibrary.util.WebViewUtil;
import cmj.baselibrary.weight.web.AppWebJavaScript;
import cmj.baselibrary.weight.web.OnPageStateListener;
import cmj.baselibrary.weight.web.TDownloadListener;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.luck.picture.lib.permissions.RxPermissions;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;
import com.evvovo.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

@RouteNode(path = "/ZXWebViewVC")
public class WebActivity extends BaseActivity implements OnPageStateListener {

    /**
     * Parsed from the "message" Intent extra as JSON and may stay null, which initView, initData
     * and loadPageUrl check before using it.
     */
    @Autowired
    WebMessage message;

    private TWebView webView;
    private TWebChromeClient chromeClient;
    private AppCompatImageButton backButton, shareButton;
    private ProgressBar progressBar;
    private ShareDialogFragment shareDialog;
    private ShareDialogFragment imageShareDialog;
    private RxPermissions permissionHelper;
    private CommonDialog permissionDialog;
    /**
     * URL of the image that was last long-pressed. saveImage reads it only after permission is
     * granted, so a newer long-press replaces it.
     */
    private String imageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Dereferences webView, so initView must already have run. The cookie sync below runs
        // right away, while the load is posted 500 ms later, so the uid cookie is set before the
        // page is requested.
        webView.postDelayed(()->loadPageUrl(), 500);
        if (null != message) {
            syncCookies(message.getUrl());
        }
    }

    private void loadPageUrl() {
        // Runs from the delayed post. onDestroy nulls webView, so this check skips the load if the
        // activity was destroyed within the delay.
        if (null != message && webView != null) {
            webView.loadUrl(message.getUrl());
        }
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void initView() {
        progressBar = findViewById(R.id.mProgress);
        progressBar.setEnabled(false);
        webView = findViewById(R.id.mWebView);

        // Adds a status-bar margin only when the page hides its header and the device runs below
        // API 21 (Lollipop).
        if (null != message && !message.isShowHead() && Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
            StatusBarUtils.addStatusBarMargin(webView, true);
        }

        WebViewUtil.setupWebView(webView, this);

        webView.setDownloadListener(new TDownloadListener());
        // The chrome client is kept in a field because onActivityResult reads and clears its
        // pending upload callbacks.
        webView.setWebChromeClient(chromeClient = new TWebChromeClient(this));
        chromeClient.setProgerssBar(progressBar);

        webView.setWebViewClient(new TWebViewClient(this, webView, false, this));
        // Exposes the same bridge class under two JavaScript names, each with its own instance, so
        // a page may call either name.
        webView.addJavascriptInterface(new AppWebJavaScript(this, webView), "jsInterfaceGo");
        webView.addJavascriptInterface(new AppWebJavaScript(this, webView), "jsInterfaceName");

        // Acts only on long-presses over images. It stores the image URL, shows the forward/save
        // menu anchored to the progress bar and returns true to consume the event. Any other hit
        // type returns false so default handling continues.
        webView.setOnLongClickListener((view) -> {
            WebView.HitTestResult result = ((TWebView) view).getHitTestResult();
            if (null == result)
                return false;
            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                imageUrl = result.getExtra();
                ListPopupWindow popupWindow = new ListPopupWindow(this);
                popupWindow.setWidth(ScreenUtils.getScreenWidth());
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.white)));
                popupWindow.setAnchorView(progressBar);
                popupWindow.setModal(false);
                popupWindow.setAdapter(new ShareMenuAdapter());
                // Positions match ShareMenuAdapter's items: 0 forwards the image URL through a
                // share dialog, and 1 requests storage permissions and then saves the image. The
                // popup is dismissed after either choice.
                popupWindow.setOnItemClickListener((adapterView, v, idx, l) -> {
                    switch (idx) {
                        case 0:// 转发
                            ShareData data = new ShareData("", "", result.getExtra(), null);
                            imageShareDialog = ShareDialogFragment.newInstance(data);
                            imageShareDialog.show(getFragmentManager(), getLocalClassName() + new Random(100).nextInt());
                        break;
                        case 1:// 保存图片
                            if (null == permissionHelper)
                                permissionHelper = new RxPermissions(WebActivity.this);
                            // The grant or denial result arrives in onNext; errors and completion
                            // are ignored.
                            permissionHelper.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {

                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Boolean aBoolean) {// 触发权限结果
                                    onPermissionResult(aBoolean);
                                }

                                public void onPermissionResult(Boolean aBoolean) {
                                    if (aBoolean) {
                                        /**
                                         * 基本权限获取成功，进行操作
                                         */
                                        Runnable runnable = () -> saveImage();
                                        // Saving is posted to a Handler on the current thread's
                                        // looper rather than run inline in the callback.
                                        new Handler().post(runnable);
                                    } else {
                                        // The denial dialog is built once and reused on later
                                        // denials. Its confirm button opens the app settings and
                                        // then dismisses the dialog.
                                        if (null == permissionDialog) {
                                            permissionDialog = CommonDialog.newInstanceWithColors("无法访问您的相册","请前往系统设置打开手机存储权限",null,null);
                                            permissionDialog.setOnDialogSureClickListener(text -> onPermissionDialogConfirm(text));
                                        }
                                        permissionDialog.show(getFragmentManager(), WebActivity.class.getSimpleName());
                                    }
                                }

                                private void saveImage() {
                                    // Saves under "download/" using the imageUrl field, not the
                                    // hit result captured by this listener.
                                    ImageSaver.saveImage("download/", imageUrl);
                                }

                                private void onPermissionDialogConfirm(String text) {
                                    LoginUtil.openAppSettings(WebActivity.this);
                                    if (null != permissionDialog)
                                        permissionDialog.dismiss();
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }

                            });
                        break;
                    }
                    popupWindow.dismiss();
                });
                popupWindow.show();
                return true;
            }
            return false;
        });

        backButton = findViewById(R.id.mBackIB);
        shareButton = findViewById(R.id.mShareIB);
        backButton.setOnClickListener((v) -> onBackClicked(v));
        shareButton.setOnClickListener((v) -> onShareClicked(v));
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onShareClicked(View v) {
        // Uses the page title for both the title and the description and the current URL as the
        // link, with no image.
        shareDialog = ShareDialogFragment.newInstance(new ShareData(webView.getTitle(), webView.getTitle(), null, webView.getUrl()));
        shareDialog.show(getFragmentManager(), getLocalClassName());
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first and leaves the activity only when there is
        // nothing left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void syncCookies(String url) {
        if (BaseApplication.getInstance().isLogin()) {
            try {
                String uid = BaseApplication.getInstance().getUserId();
                uid = Algorithm.DesEncrypt(uid, "YOUR_DES_KEY");
                // CookieSyncManager is created before use and synced afterwards so the cookie is
                // flushed to storage on older platforms.
                CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.removeSessionCookie();
                String domain = Uri.parse(url).getHost();
                cookieManager.setCookie(domain, "uid=" + URLEncoder.encode(uid, "UTF-8"));
                CookieSyncManager.getInstance().sync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Blanks the page and clears history and form data. It then detaches the WebView from its
        // parent before destroying it, and nulls the field so a pending delayed load is skipped.
        if (null != webView) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.clearFormData();
            getCacheDir().delete();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 8192 is the request code for the WebView file chooser. The method returns early when no
        // upload callback is waiting.
        if (requestCode == 8192) {
            if (chromeClient.getUploadMessage() == null && chromeClient.getUploadMessageAboveL() == null) {
                return;
            }
            // Single-file result for the older callback. It stays null when the picker was
            // cancelled or returned no Intent, so null is handed back to the page.
            Uri uri = null;
            if (intent != null) {
                if (resultCode == RESULT_OK) {
                    uri = intent.getData();
                }
            }
            // The Lollipop-and-later callback takes priority. The older callback is completed only
            // when it alone is pending, and it is then cleared so it is not reused.
            if (chromeClient.getUploadMessageAboveL() != null) {
                handleAboveLollipopResult(requestCode, resultCode, intent);
            } else if (chromeClient.getUploadMessage() != null) {
                chromeClient.getUploadMessage().onReceiveValue(uri);
                chromeClient.setUploadMessage(null);
            }
        } else if (requestCode == 1 && resultCode == 0x1000) {
            syncCookies(message.getUrl());
        }
    }

    @TargetApi(21)
    private void handleAboveLollipopResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 8192 || chromeClient.getUploadMessageAboveL() == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        chromeClient.getUploadMessageAboveL().onReceiveValue(results);
        chromeClient.setUploadMessageAboveL(null);
    }

    @Override
    public void onPageStarted() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished() {
        // Fills the bar to 100 and hides it 200 ms later, so the completed bar shows briefly.
        progressBar.setProgress(100);
        progressBar.postDelayed(()->hideProgress(), 200);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Two-row menu for the image popup; the row order defines the indexes the click listener
     * switches on.
     */
    private class ShareMenuAdapter extends BaseAdapter {

        private List<String> items = Arrays.asList("转发","保存图片");

        @Override
        public int getCount() {
            return null != items ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the click listener relies on position alone.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItemHolder holder;
            // View-holder pattern: a new row is inflated with its holder stored as the tag, and
            // recycled rows reuse that holder.
            if (null == convertView) {
                convertView = LayoutInflater.from(WebActivity.this).inflate(R.layout.app_layout_web_pop_item, null);
                holder = new MenuItemHolder();
                holder.title = convertView.findViewById(R.id.mTitle);
                convertView.setTag(holder);
            } else {
                holder = (MenuItemHolder) convertView.getTag();
            }
            holder.title.setTextColor(getResources().getColor(R.color.base_title_gray));
            holder.title.setText(items.get(position));
            return convertView;
        }

        private class MenuItemHolder {
            TextView title;
        }

    }

}
