/*
 * Shows an agreement or information page in a web view, chosen by the integer type passed through
 * the router. initView binds the views and configures the web view. initData, which uses those
 * views, then adjusts the layout for type 1 or type 8 and creates an AgreementLoader with this
 * view and the type. updateView fills the title and web content from the presenter's result list.
 * Back navigation walks the web history before closing, and onDestroy empties and detaches the web
 * view before destroying it.
 */
package com.evvovo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetAgreementResult;
import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.WebViewUtil;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.web.AppWebJavaScript;
import cmj.baselibrary.weight.web.TDownloadListener;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;
import com.evvovo.R;
import com.evvovo.ui.contract.AgreementActivityContract;
import com.evvovo.ui.presenter.AgreementLoader;

import java.util.List;

/**
 * 描述：协议的详情页
 */
@RouteNode(path = "/agreement", desc = "agreement")
public class AgreementActivity extends BaseActivity implements AgreementActivityContract.View {

    /**
     * Set by the generated injector; it keeps its prior value, 0 by default, when the extra is
     * missing.
     */
    @Autowired
    int type;
    /**
     * Title bar; updateView sets its text from the chosen result.
     */
    private TopHeadView headView;
    private TWebView webView;
    private AgreementActivityContract.Presenter presenter;
    /**
     * Version header, shown only for type 1.
     */
    private View versionView;

    /**
     * Phone row, shown only for type 8; mTel inside it is filled in updateView.
     */
    private View mTelLayout;
    private TextView mTel;
    private View copyrightView;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_agreement;
    }

    @Override
    public void setPresenter(AgreementActivityContract.Presenter presenter) {
        attachPresenter((AgreementActivityContract.Presenter) presenter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        // Any type other than 1 or 8 keeps the plain layout.
        switch (type) {
            case 1:
                ((TextView) (versionView.findViewById(R.id.version))).setText("当前版本：" + DensityUtils.getVersionName(this));
                versionView.setVisibility(View.VISIBLE);
                break;
            case 8:
                mTelLayout.setVisibility(View.VISIBLE);
                // Adds bottom padding of the px10 dimension to the web view, for type 8 only.
                webView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.px10));
                copyrightView.setVisibility(View.VISIBLE);
                break;

        }
        // The loader object is not kept here; the presenter field is set only through
        // setPresenter.
        new AgreementLoader(this, type);
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void initView() {
        copyrightView = findViewById(R.id.mCopyright);
        headView = (TopHeadView) findViewById(R.id.mTopHeadView);
        versionView = findViewById(R.id.mHeadView);
        webView = (TWebView) findViewById(R.id.mWebView);
        mTelLayout = findViewById(R.id.mTelLayout);
        mTel = (TextView) findViewById(R.id.mTel);
        WebViewUtil.initSettings(webView, this);
        webView.setDownloadListener(new TDownloadListener());
        webView.setWebChromeClient(new TWebChromeClient(this));
        webView.setWebViewClient(new TWebViewClient(this, webView, false));
        // Exposes an AppWebJavaScript bridge to page scripts under the name jsInterfaceGo.
        webView.addJavascriptInterface(new AppWebJavaScript(this, webView), "jsInterfaceGo");
    }

    @Override
    public void onBackPressed() {
        // The back key first steps back through pages inside the web view and only closes the
        // activity once there is no history.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The empty page and cleared history come before detaching and destroying. Nulling the
        // field makes a repeated call skip this block.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateView() {

        // The list must not be empty. For type 2 or 8 with three results, index 2 supplies the
        // title and page body. For type 8, index 0 also supplies the phone row as "title： body".
        // Other types use index 0 alone.
        List<GetAgreementResult> resultList = presenter.getData();
        if (type == 2 || type == 8) {
            headView.setTitle(resultList.get(resultList.size() - 1).getTitle());
            webView.loadData(resultList.get(resultList.size() - 1).getBodys());
            if (type == 8) {
                mTel.setText(resultList.get(0).getTitle() + "： " + resultList.get(0).getBodys());
                mTel.setOnClickListener((View v) -> callPhone(resultList, v));
            }
        } else {
            headView.setTitle(resultList.get(0).getTitle());
            webView.loadData(resultList.get(0).getBodys());
        }
    }

    private void callPhone(List<GetAgreementResult> resultList, View v) {
        // Opens the dialer pre-filled with the first result's body as the number; ACTION_DIAL does
        // not place the call itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + resultList.get(0).getBodys()));
        startActivity(intent);
    }

    @Override
    public View getStatueLayout(int statusId) {
        // No status layout is offered for any status id.
        return null;
    }

    /**
     * Stores the presenter first, then calls its bindPresenter, so the presenter is already in
     * place when binding runs.
     */
    public void attachPresenter(AgreementActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }
}
