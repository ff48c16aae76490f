/*
 * Payment page for an unpaid order: it reads the order from the intent, shows its amount and lets
 * the user pay by Alipay or WeChat Pay. initView wires the pay button, initData loads the order
 * and creates the presenter for its order id, and goPay asks the presenter for a payment request
 * for the chosen method. Results come back through the PayResultListener methods. On success the
 * page opens the matching order detail and closes itself.
 */
package cmj.app_mall.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.app_mall.contract.MakeSureOrderContract;
import cmj.app_mall.data.GoPayResultData;
import cmj.app_mall.presenter.MakeSureOrderPresenter;
import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.DecimalFormatUtils;

/**
 * 待支付订单的支付页：选支付宝或微信，支付成功后打开订单详情
 */
public class MallPayActivity extends BaseActivity implements MakeSureOrderContract.View, PayResultListener {

    /**
     * Assigned only in setPresenter; the presenter built in initData is not stored here directly.
     */
    private MakeSureOrderContract.Presenter mPresenter;
    private GoPayResultData data;
    private TextView mPayMoney;
    private RadioGroup mPayGroup;

    @Override
    public int getLayoutId() {
        return R.layout.mall_activity_pay;
    }

    @Override
    public void initView() {
        mPayMoney = findViewById(R.id.mPayMoney);
        mPayGroup = findViewById(R.id.mPayGroup);
        findViewById(R.id.mPayGo).setOnClickListener(v -> goPay());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        data = getIntent().getParcelableExtra(BaseConstant.DATA_KEY);
        // Needs initView to have run first, because it writes to mPayMoney; the amount is
        // formatted by DecimalFormatUtils after a ¥ sign.
        mPayMoney.setText("¥" + DecimalFormatUtils.format(data.getMoney()));
        new MakeSureOrderPresenter(this, data.getOrderid());
    }

    private void goPay() {
        // With nothing checked, getCheckedRadioButtonId returns -1, which matches neither button
        // and falls through to the toast.
        if (mPayGroup.getCheckedRadioButtonId() == R.id.mPayAliRB) {
            // These strings are the pay-type codes handed to requestPayUrl, one per radio button.
            mPresenter.requestPayUrl("appalipay");
        } else if (mPayGroup.getCheckedRadioButtonId() == R.id.mPayWeChatRB) {
            mPresenter.requestPayUrl("weixinpay");
        } else {
            showToastTips("请选择支付方式");
        }
    }

    @Override
    public void setPresenter(MakeSureOrderContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void updateAddressView() {
        //订单已有收货地址，本页不显示
    }

    @Override
    public PayResultListener getListener() {
        return this;
    }

    @Override
    public void onPaySuccess(int type) {
        Bundle bundle = new Bundle();
        bundle.putString(BaseConstant.DATA_KEY, data.getOrderid());
        ActivityUtil.finishAllActivity();
        // An iscollage of 1 opens CollageOrderActivity and any other value opens
        // ProductOrderActivity; both receive the order id under DATA_KEY.
        ActivityUtil.startActivity(bundle, this, data.getIscollage() == 1 ? CollageOrderActivity.class : ProductOrderActivity.class);
        finish();
    }

    @Override
    public void onPayFail(int type) {
        //支付工具已提示失败，留在本页可换方式再付
    }

    @Override
    public View getStatueLayout(int state) {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where setPresenter never ran.
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }
}
