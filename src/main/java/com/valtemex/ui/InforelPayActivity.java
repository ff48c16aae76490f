/*
 * Builds Alipay or WeChat Pay requests for one item and hands them to InforelPayPresenter.
 * initView takes the price from myListResult when one was injected and otherwise from
 * classListResult. The submit button picks the channel from the checked radio button.
 * getInforelAliPay and getInforelWeixinPay build each request from the same price, user id and
 * item id. Payment results arrive through the PayResultListener callbacks, which open the
 * pay-finish route with a state flag and close this page.
 */
package com.valtemex.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetInforelAlipayurl;
import cmj.baselibrary.data.request.ReqGetInforelWeixinpayurl;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelMyListResult;
import app.baselibrary.util.ActivityUtils;
import app.baselibrary.util.ToastUtil;
import app.baselibrary.util.ActivityCleaner;

import com.valtemex.R;
import com.valtemex.ui.presenter.InforelPayPresenter;
import com.valtemex.ui.contract.InforelPayActivityContract;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/inforelpay", desc = "支付入口页")
public class InforelPayActivity extends BaseActivity implements PayResultListener, InforelPayActivityContract.View {
    /**
     * Each field is replaced by a new object on every call to its builder method below.
     */
    ReqGetInforelAlipayurl alipayRequest;
    ReqGetInforelWeixinpayurl weixinRequest;
    @Autowired
    GetInforelClassListResult classListResult;
    @Autowired
    int infoId;
    @Autowired
    GetInforelMyListResult myListResult;
    RadioGroup payTypeGroup;
    RadioButton alipayRadio, weixinRadio;
    TextView submitButton, pricesText;
    String payPrice;
    private InforelPayActivityContract.Presenter presenter;


    @Override
    public void setPresenter(InforelPayActivityContract.Presenter presenter) {
        attachPresenter((InforelPayActivityContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new InforelPayPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforel_pay;
    }

    @Override
    public void initView() {
        payTypeGroup = (RadioGroup) findViewById(R.id.radioGroup);
        pricesText = (TextView) findViewById(R.id.pricesPay);
        // With no myListResult, classListResult has to be non-null because its price is read
        // unguarded. A null server price prints 0 in the text but leaves payPrice null, so the
        // submit check later rejects it.
        if (myListResult == null) {
            payPrice = classListResult.getServerprice();
            pricesText.setText("本次发布需要支付" + (classListResult.getServerprice() != null ? classListResult.getServerprice() : 0) + "元");
        } else {
            payPrice = myListResult.serverprice;
            pricesText.setText("本次发布需要支付" + myListResult.serverprice + "元");
        }
        alipayRadio = (RadioButton) findViewById(R.id.rb0);
        weixinRadio = (RadioButton) findViewById(R.id.rb1);
        submitButton = (TextView) findViewById(R.id.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty price blocks payment and shows a toast instead.
                if (payPrice == null || payPrice.isEmpty()) {
                    ToastUtil.show("发布价格不能为0");
                    return;
                }
                // Any state other than the Alipay button being checked, including neither button
                // checked, goes to WeChat Pay.
                if (alipayRadio.isChecked()) {
                    presenter.requestAlipayData(alipayRequest);
                } else {
                    presenter.requestWeixinpayData(weixinRequest);
                }
            }
        });
        // Adds this page to the ActivityUtils list. InforelPayFinishActivity clears that list in
        // its onDestroy.
        ActivityUtils.addActivity(this);
    }

    public void attachPresenter(InforelPayActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * 获取支付宝支付参数
     */
    @Override
    public ReqGetInforelAlipayurl getInforelAliPay() {
        // The two branches differ only in infoid. One uses the injected infoId as text, "0" if the
        // extra was missing; the other uses myListResult.id. userid comes from converting the
        // signed-in user's id with Integer.valueOf.
        if (myListResult == null) {
            alipayRequest = new ReqGetInforelAlipayurl();
            alipayRequest.userid = Integer.valueOf(BaseApplication.getInstance().getUser().getUserid());
            alipayRequest.infoid = String.valueOf(infoId);
            alipayRequest.payprices = payPrice;
            alipayRequest.source = "Android";
        } else {
            alipayRequest = new ReqGetInforelAlipayurl();
            alipayRequest.userid = Integer.valueOf(BaseApplication.getInstance().getUser().getUserid());
            alipayRequest.infoid = myListResult.id;
            alipayRequest.payprices = payPrice;
            alipayRequest.source = "Android";
        }
        return alipayRequest;
    }

    /**
     * 获取微信支付参数
     */
    @Override
    public ReqGetInforelWeixinpayurl getInforelWeixinPay() {
        // Same shape as the Alipay request, except that source is "Weixin" rather than "Android".
        if (myListResult == null) {
            weixinRequest = new ReqGetInforelWeixinpayurl();
            weixinRequest.userid = Integer.valueOf(BaseApplication.getInstance().getUser().getUserid());
            weixinRequest.infoid = String.valueOf(infoId);
            weixinRequest.payprices = payPrice;
            weixinRequest.source = "Weixin";
        } else {
            weixinRequest = new ReqGetInforelWeixinpayurl();
            weixinRequest.userid = Integer.valueOf(BaseApplication.getInstance().getUser().getUserid());
            weixinRequest.infoid = myListResult.id;
            weixinRequest.payprices = payPrice;
            weixinRequest.source = "Weixin";
        }
        return weixinRequest;
    }

    /**
     * 释放
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCleaner.clear(this);
    }

    @Override
    public void onPayCancel() {

    }

    @Override
    public void onPaySuccess(int requestCode) {
        // state=1 makes the finish page show success. onPayFail sends state=2, which that page
        // shows as failure. This page is finished in both cases.
        UIRouter.getInstance().openUri(this, "jzrb://inforel/inforelpayfinish?state=1", null);
        finish();
    }

    @Override
    public void onPayFail(int requestCode) {
        UIRouter.getInstance().openUri(this, "jzrb://inforel/inforelpayfinish?state=2", null);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Exposes this activity as the PayResultListener, so a caller of getListener reaches the three
     * callbacks above.
     */
    @Override
    public PayResultListener getListener() {
        return this;
    }

    @Override
    public View getStatueLayout(int id) {
        return null;
    }
}
