/*
 * Hosts a web view that shows the electronic newspaper page, with a progress bar, a JavaScript
 * bridge, a back button, page sharing and a long-press menu for images. initView builds and wires
 * the web view, so it must run before initData, which writes a login cookie and then schedules the
 * page load. The fragment passes itself to TWebViewClient as its OnPageStateListener, and the
 * start and finish callbacks drive the progress bar and the back button. A long press on an image
 * opens a popup whose choices share the image URL or save the image once storage permission is
 * granted.
 */
package com.evvovo.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.ShareData;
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
import com.evvovo.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 功能：电子报纸的主页
 */
public class EPaperFragment extends BaseFragment implements OnPageStateListener {

    /**
     * Set to null in onDestroyView, so any code that can run after the view is torn down must
     * check it first.
     */
    private TWebView webView;
    private TWebChromeClient chromeClient;
    private ProgressBar progressBar;
    private AppCompatImageButton backButton, shareButton;
    private ShareDialogFragment shareDialog;
    private ShareDialogFragment longPressDialog;
    private RxPermissions rxPermissions;
    private CommonDialog permissionDialog;

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_epaper;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The load waits 500 ms, but syncCookies runs at once in this same call, so the uid cookie
        // is already stored when the first request goes out.
        webView.postDelayed(() -> reload(), 500);
        syncCookies("https://www.news.example/wap/epaper.html");
    }

    /**
     * Needs the null check because the delayed post from initData can fire after onDestroyView has
     * cleared webView.
     */
    private void reload() {
        if (webView != null) {
            webView.loadUrl("https://www.news.example/wap/epaper.html");
        }
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void initView() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.mProgress);
        progressBar.setEnabled(false);
        webView = (TWebView) rootView.findViewById(R.id.mWebView);
        // Only below Lollipop (API 21) is a status bar margin added to the web view.
        if (Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
            StatusBarUtils.addStatusBarMargin(webView, true);
        }
        WebViewUtil.initSettings(webView, activity);
        webView.setDownloadListener(new TDownloadListener());
        // The chrome client is kept in a field only so the progress bar can be handed to it on the
        // next line.
        webView.setWebChromeClient((chromeClient = new TWebChromeClient(activity)));
        chromeClient.setProgerssBar(progressBar);
        webView.setWebViewClient(new TWebViewClient(activity, webView, false, this));
        // The same bridge class is exposed to page scripts under two global names, and each name
        // gets its own instance.
        webView.addJavascriptInterface(new AppWebJavaScript(activity, webView), "jsInterfaceGo");
        webView.addJavascriptInterface(new AppWebJavaScript(activity, webView), "jsInterfaceName");
        webView.setOnLongClickListener((view) -> onImageLongClick(view));
        backButton = (AppCompatImageButton) rootView.findViewById(R.id.mBackIB);
        shareButton = (AppCompatImageButton) rootView.findViewById(R.id.mShareIB);
        backButton.setOnClickListener((v) -> onBackClick(v));
        shareButton.setOnClickListener((v) -> onShareClick(v));
    }

    /**
     * Returns true only when the pressed element is an image (type 5 is HitTestResult.IMAGE_TYPE)
     * and the menu was shown; any other target returns false, which leaves the long click
     * unconsumed.
     */
    private boolean onImageLongClick(View v) {
        WebView.HitTestResult result = ((TWebView) v).getHitTestResult();
        if (result == null) {
            return false;
        }
        if (result.getType() == 5) {
            ListPopupWindow listPopupWindow = new ListPopupWindow(activity);
            // The popup spans the full screen width and is anchored to the progress bar, so it
            // opens near the top of the fragment.
            listPopupWindow.setWidth(ScreenUtils.getScreenWidth());
            listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            listPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity,
                    R.color.white)));
            listPopupWindow.setAnchorView(progressBar);
            listPopupWindow.setModal(false);
            listPopupWindow.setAdapter(new PopupMenuAdapter());
            // The lambda captures this press's hit result, so the chosen action works on the URL
            // of the image that was pressed.
            listPopupWindow.setOnItemClickListener((parent, view, position, id) -> onMenuItemClick
                    (result, listPopupWindow, parent, view, position, id));
            listPopupWindow.show();
            return true;
        }
        return false;
    }

    /**
     * Positions follow the order of PopupMenuAdapter's items: 0 shares the image and 1 saves it.
     * The popup is dismissed after any position, including unknown ones.
     */
    private void onMenuItemClick(WebView.HitTestResult result, ListPopupWindow listPopupWindow,
                                 AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // The share data carries empty first and second fields and the image URL from
                // getExtra as its third field.
                longPressDialog = ShareDialogFragment.newInstance(new ShareData("", "",
                        result.getExtra(), null));
                longPressDialog.show(activity.getFragmentManager(), getClass().getSimpleName() + new
                        Random(100).nextInt());
                break;
            case 1:
                // Created lazily once and reused on later saves.
                if (rxPermissions == null) {
                    rxPermissions = new RxPermissions(activity);
                }
                // RxPermissions emits a single Boolean for the pair, which is true only when both
                // storage permissions are granted.
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                        .permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean hasPower) {
                        onPermissionResult(hasPower);
                    }

                    public void onPermissionResult(Boolean hasPower) {
                        if (hasPower) {
                            // Handler() binds to the calling thread's looper, so the save runs on
                            // a later turn of that loop instead of inside onNext.
                            Runnable task = () -> saveImage(result);
                            new Handler().post(task);
                        } else {
                            // The refusal dialog is built once and reused; its confirm button
                            // opens the app's system settings and then dismisses the dialog.
                            if (permissionDialog == null) {
                                permissionDialog = CommonDialog.newInstanceWithColors("无法访问您的相册", "请前往系统设置打开手机存储权限", null, null);
                                permissionDialog.setOnDialogSureClickListener((s) -> closeDialog(s));
                            }
                            permissionDialog.show(activity.getFragmentManager(), WebActivity.class
                                    .getSimpleName());
                        }
                    }

                    private void saveImage(WebView.HitTestResult result) {
                        // Saves the image at the pressed URL under the "download/" path through
                        // ImageSaver.
                        ImageSaver.saveImage("download/", result.getExtra());
                    }

                    private void closeDialog(String path) {
                        LoginUtil.openAppSettings(activity);
                        if (permissionDialog != null) {
                            permissionDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
            default:
                break;
        }
        listPopupWindow.dismiss();
    }

    /**
     * After stepping back, the button is hidden as soon as no history remains; onPageFinished
     * checks this again when the previous page loads.
     */
    private void onBackClick(View v) {
        if (webView.canGoBack()) {
            webView.goBack();
            if (!webView.canGoBack()) {
                backButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void onShareClick(View v) {
        // The page title fills both of the first two share fields, and the current URL goes in the
        // last one.
        shareDialog = ShareDialogFragment.newInstance(new ShareData(webView.getTitle(),
                webView.getTitle(), null, webView.getUrl()));
        shareDialog.show(activity.getFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void onPageStarted() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished() {
        // Forcing the bar to 100 and hiding it 200 ms later lets a full bar show briefly, even if
        // the last progress update was lower.
        progressBar.setProgress(100);
        progressBar.postDelayed(() -> hideProgress(), 200);
        // Keeps the back button in step with the web history after each page load.
        backButton.setVisibility(webView.canGoBack() ? View.VISIBLE : View.INVISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Does nothing for logged-out users. Otherwise it DES-encrypts the user id, URL-encodes it and
     * stores it as a "uid" cookie on the URL's host, after clearing session cookies. URL-encoding
     * keeps the value cookie-safe: "a+b=" becomes "a%2Bb%3D". Any exception from encryption or
     * encoding is printed, and no cookie is set.
     */
    private void syncCookies(String url) {
        if (BaseApplication.getInstance().isLogin()) {
            try {
                String loginUid = Algorithm.DesEncrypt(BaseApplication.getInstance().getUid(), "DES_KEY_PLACEHOLDER");
                CookieSyncManager.createInstance(activity);
                CookieManager mCookieManager = CookieManager.getInstance();
                mCookieManager.setAcceptCookie(true);
                mCookieManager.removeSessionCookie();
                mCookieManager.setCookie(Uri.parse(url).getHost(), "uid=" + URLEncoder.encode(loginUid,
                        "UTF-8"));
                CookieSyncManager.getInstance().sync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Loads a blank page and clears history and form data before teardown. The view is removed
        // from its parent before destroy(), and the field is nulled so delayed callbacks skip it.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.clearFormData();
            activity.getCacheDir().delete();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view has to be focusable and hold focus, or it would not receive the key events
        // heard below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release of Back is handled. If the web view has history, it goes
                // back and consumes the event; otherwise false lets the host handle Back as usual.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {//监听返回键
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Supplies the two long-press menu entries; their order must match the positions in
     * onMenuItemClick's switch.
     */
    private class PopupMenuAdapter extends BaseAdapter {

        private List<String> items = Arrays.asList("转发", "保存图片");

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler goes by position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A fresh row is inflated only when none is recycled, and its TextView is cached in a
            // tag so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.app_layout_web_pop_item,
                        null);
                holder = new ViewHolder();
                holder.titleView = ((TextView) convertView.findViewById(R.id.mTitle));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleView.setTextColor(getResources().getColor(R.color.base_title_gray));
            holder.titleView.setText(items.get(position));
            return convertView;
        }

        private class ViewHolder {

            TextView titleView;
        }
    }
}
