/*
 * Callback pair that TWebViewClient calls when a page starts and finishes loading.
 */
package cmj.baselibrary.weight.web;

/**
 * 网页开始加载、加载完成的回调
 */
public interface OnPageStateListener {
    void onPageStarted();

    void onPageFinished();
}
