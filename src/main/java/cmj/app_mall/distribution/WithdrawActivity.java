/*
 * Android screen where a distribution user requests a withdrawal of earnings. initView binds the
 * views and wires the "all amount", SMS-code and submit clicks to the presenter. initData shows
 * the phone number the code goes to and creates a WithdrawPresenter for this view. The presenter
 * holds the loaded distribution info and the SMS code, which updateView and the click handlers
 * read back. Submit checks the form locally, then hands a ReqDistributionWithDraw to the
 * presenter.
 */
package cmj.app_mall.distribution;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.constraintlayout.widget.Group;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.app_mall.contract.WithdrawContract;
import cmj.app_mall.presenter.WithdrawPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqDistributionWithDraw;
import cmj.baselibrary.data.result.GetDistributionUserInfo;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.DecimalFormatUtils;
import cmj.baselibrary.weight.TopHeadView;

/**
 * <p>
 * 描述：申请提现页面
 */
public class WithdrawActivity extends BaseActivity implements WithdrawContract.View {

    /**
     * Assigned only in setPresenter; every click handler and updateView dereference it, so they
     * rely on setPresenter having run first.
     */
    private WithdrawContract.Presenter mPresenter;

    private TopHeadView mTopHeadView;

    private Group mWithdrawGroup;// 可提现显示内容控件

    private TextView mCurrentIncomeValue;// 当前收益

    private TextView mCanWithdrawValue;// 可提现

    private TextView mWillIncomeValue;// 即将入账收益

    private TextView mTotalIncomeValue;// 累计收益

    private TextView mCurrentCanWithdraw;// 本次可提现

    private TextView mVerificationPhone;// 验证手机号码

    private TextView mGetSmsCode;// 获取手机验证码

    private TextView mWarn;// 如果不可提现显示警告内容

    private EditText mOwnerCardValue;// 持卡人姓名

    private EditText mCardNumValue;// 银行卡号

    private EditText mWithdrawValue;// 提现金额

    private EditText mVerificationCodeValue;// 验证码

    private TextView mGoWithdraw;// 申请提现

    @Override
    @SuppressLint("SetTextI18n")
    public void initData(Bundle data) {
        // The account from the app's user data is also the number used for the SMS request and the
        // withdrawal request.
        mVerificationPhone.setText("验证码将发送至手机" +
                BaseApplication.getInstance().getUserData().getAccount());
        // The new presenter is not kept here; mPresenter is filled only through setPresenter.
        new WithdrawPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_activity_withdraw;
    }

    @Override
    public void initView() {
        mTopHeadView = findViewById(R.id.mTopHeadView);
        mTopHeadView.setTopShareListener(v -> ActivityUtil.startActivity(BalancePayMentsActivity.class));
        mWithdrawGroup = findViewById(R.id.mWithdrawGroup);
        mCurrentIncomeValue = findViewById(R.id.mCurrentIncomeValue);
        mCanWithdrawValue = findViewById(R.id.mCanWithdrawValue);
        mWillIncomeValue = findViewById(R.id.mWillIncomeValue);
        mTotalIncomeValue = findViewById(R.id.mTotalIncomeValue);
        mCurrentCanWithdraw = findViewById(R.id.mCurrentCanWithdraw);
        mVerificationPhone = findViewById(R.id.mVerificationPhone);
        mGetSmsCode = findViewById(R.id.mGetSmsCode);
        // The code is requested for the logged-in account, not for a number the user types.
        mGetSmsCode.setOnClickListener(view -> mPresenter.requestSmsCode(BaseApplication.getInstance().getUserData().getAccount()));
        mWarn = findViewById(R.id.mWarn);
        mOwnerCardValue = findViewById(R.id.mOwnerCardValue);
        mCardNumValue = findViewById(R.id.mCardNumValue);
        mWithdrawValue = findViewById(R.id.mWithdrawValue);
        mVerificationCodeValue = findViewById(R.id.mVerificationCodeValue);
        findViewById(R.id.mAddAllMoney).setOnClickListener(view -> {
            // Fills the amount with the whole withdrawable price; if the info is not loaded yet
            // (null) or the price is zero or below, a toast is shown instead.
            if (mPresenter.getDistributionUserInfo() != null &&
                    mPresenter.getDistributionUserInfo().getPrice() > 0) {
                mWithdrawValue.setText(DecimalFormatUtils.format(mPresenter.getDistributionUserInfo().getPrice()));
            } else showToastTips("当前无可提现收益，快去分享给小伙伴赚取收益吧");

        });
        mGoWithdraw = findViewById(R.id.mGoWithdraw);
        mGoWithdraw.setOnClickListener(view -> {
            // The checks are nested in the order code, amount, name, card number; the first that
            // fails shows its toast and no request is sent. The code must be six characters and
            // equal the presenter's stored code, compared on the device.
            if (mVerificationCodeValue.getText() != null &&
                    mVerificationCodeValue.getText().toString().length() == 6 &&
                    mVerificationCodeValue.getText().toString().equals(mPresenter.getMobileCode())) {
                // parseAmount turns unparseable text into 0, so "abc" or "" is rejected just like
                // "0"; the amount is not compared with the withdrawable price here.
                if (mWithdrawValue.getText() != null && !(parseAmount(mWithdrawValue.getText().toString()) <= 0)) {
                    if (mOwnerCardValue.getText() != null && mOwnerCardValue.getText().toString().length() > 0) {
                        // Accepts 13 to 19 characters inclusive; whether they are digits is not
                        // checked.
                        if (mCardNumValue.getText() != null && mCardNumValue.getText().toString().length() >= 13 &&
                                mCardNumValue.getText().toString().length() <= 19) {
                            ReqDistributionWithDraw reqDistributionWithDraw = new ReqDistributionWithDraw();
                            reqDistributionWithDraw.setAccount(BaseApplication.getInstance().getUserData().getAccount());
                            // This cannot throw at this point, because parseAmount already parsed
                            // the same text without falling back to 0.
                            reqDistributionWithDraw.setPrice(Double.valueOf(mWithdrawValue.getText().toString()));
                            reqDistributionWithDraw.setBankcardnum(mCardNumValue.getText().toString());
                            reqDistributionWithDraw.setBankusername(mOwnerCardValue.getText().toString());
                            mPresenter.postWithdraw(reqDistributionWithDraw);
                        } else showToastTips("请输入正确的银行卡号");
                    } else showToastTips("请输入持卡人姓名");
                } else showToastTips("请输入正确的提现金额");
            } else showToastTips("请输入正确的验证码");
        });
    }

    @Override
    public void setPresenter(WithdrawContract.Presenter presenter) {
        mPresenter = presenter;
        // bindPresenter is called as soon as the presenter is stored.
        mPresenter.bindPresenter();
    }

    @Override
    public void finishActivity() {
        // Result code 255 is set before finishing so the calling screen can tell a withdrawal was
        // submitted.
        setResult(255);
        finish();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateView() {
        GetDistributionUserInfo distributionUserInfo = mPresenter.getDistributionUserInfo();
        // Assumes the presenter has distribution info by the time it triggers an update.
        mCurrentIncomeValue.setText(DecimalFormatUtils.format(distributionUserInfo.getNowprice()));
        mCanWithdrawValue.setText(DecimalFormatUtils.format(distributionUserInfo.getPrice()));
        mWillIncomeValue.setText(DecimalFormatUtils.format(distributionUserInfo.getApplyprice()));
        mTotalIncomeValue.setText(DecimalFormatUtils.format(distributionUserInfo.getPricesum()));
        mCurrentCanWithdraw.setText("本次可提现" + DecimalFormatUtils.format(distributionUserInfo.getPrice()) + ",");
        // Only the value 0 changes visibility, hiding the form group and showing the server's info
        // text; any other value leaves the layout's visibility as it is.
        if (distributionUserInfo.getOpentixian() == 0) {
            mWithdrawGroup.setVisibility(View.GONE);
            mWarn.setText(distributionUserInfo.getInfo());
            mWarn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getStatueLayout(int currentStatue) {
        // No status layout is supplied for any state.
        return null;
    }

    /**
     * For example "12.5" gives 12.5, while "1,000" or "" throw NumberFormatException and give 0.
     */
    private double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
