/*
 * Runs a two-step password reset in one layout. The first step takes a phone number, asks the
 * presenter to send an SMS code and checks the entered code; the second step hides those fields,
 * shows the two new-password fields and sends the reset request. The click handlers tell the steps
 * apart by whether the phone field is visible. The phone number saved when the SMS button is
 * pressed is reused in the final request.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.presenter.ResetPasswordPresenter;
import cmj.app_mine.contract.ResetPasswordContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.request.ReqFindPassword;
import app.baselibrary.util.RegexUtils;
import cmj.baselibrary.weight.TopHeadView;

/**
 * 重置密码
 * 先校验短信验证码，再输入新密码
 */
public class ResetPasswordActivity extends BaseActivity implements ResetPasswordContract.View {

    private EditText phoneEdit;
    private TextView sendSmsButton;
    private EditText smsCodeEdit;
    private EditText newPasswordEdit;
    private EditText repeatPasswordEdit;
    private Button nextButton;
    private TopHeadView topHeadView;

    private ResetPasswordContract.Presenter presenter;
    /**
     * Set only in onSendSmsClick, so the request carries the number as it was when the code was
     * sent, not the field's current text.
     */
    private String phone;
    /**
     * Null until updateTimeView first runs, hence the null check in toUpView.
     */
    private SmsCountDownTimer smsTimer;

    @Override
    public void setPresenter(ResetPasswordContract.Presenter presenter) {
        attachPresenter((ResetPasswordContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new ResetPasswordPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_reset_password;
    }

    @Override
    public void initView() {
        topHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);
        sendSmsButton = (TextView) findViewById(R.id.mPhoneSendSms);
        phoneEdit = (EditText) findViewById(R.id.mPhone);
        smsCodeEdit = (EditText) findViewById(R.id.mPhoneSmsCode);
        newPasswordEdit = (EditText) findViewById(R.id.mNewPassword);
        repeatPasswordEdit = (EditText) findViewById(R.id.mRepeatNewPassword);
        nextButton = (Button) findViewById(R.id.mNext);

        sendSmsButton.setOnClickListener(this::onSendSmsClick);
        nextButton.setOnClickListener(this::onNextClick);
        topHeadView.setLeftImageClickListener(this::onBackClick);
    }

    private void onSendSmsClick(View view) {
        phone = phoneEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            // Empty input and malformed numbers each get their own toast; only a number that
            // passes RegexUtils.isMobileNumber reaches the presenter.
            if (RegexUtils.isMobileNumber(phone))
                presenter.sendSmsCode(phone, 2);
            else showToastTips("输入的手机号有误");
        } else showToastTips("请输入手机号");
    }

    private void onNextClick(View view) {
        if (phoneEdit.getVisibility() == View.VISIBLE) {
            String smsCode = smsCodeEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(smsCode)) {
                // The trimmed input must exactly equal the code the presenter holds before the
                // password step is shown.
                if (smsCode.equals(presenter.getSmsCode())) {
                    toNextView();
                } else {
                    showToastTips("验证码有误");
                }
            } else {
                showToastTips("请输入验证码");
            }
        } else {
            // The match check runs before the length check, so "abc" and "abd" report a mismatch
            // rather than a too-short password.
            if (!newPasswordEdit.getText().toString().equals(repeatPasswordEdit.getText().toString())) {
                showToastTips("两次密码输入不一致");
                return;
            }

            // Accepts 6 to 12 characters inclusive, untrimmed, so spaces count: 5 characters fail
            // and 12 pass.
            if (TextUtils.isEmpty(newPasswordEdit.getText()) || newPasswordEdit.getText().length() < 6 || newPasswordEdit.getText().length() > 12) {
                showToastTips("密码长度在6-12位");
                return;
            }

            ReqFindPassword request = new ReqFindPassword();
            request.setMobile(phone);
            // The code is read again from the hidden first-step field, which still holds what was
            // verified.
            request.setCode(smsCodeEdit.getText().toString().trim());
            request.setNewpwd(newPasswordEdit.getText().toString());
            presenter.resetPassword(request);
        }
    }

    private void onBackClick(View view) {
        // Back closes the screen on the first step but returns from the second step to the first.
        if (phoneEdit.getVisibility() == View.VISIBLE)
            finish();
        else
            toUpView();
    }

    /**
     * Click handlers dereference this field, so it must be set before any click arrives.
     */
    public void attachPresenter(ResetPasswordContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void toNextView() {
        // INVISIBLE rather than GONE keeps each field's space, so the layout does not shift
        // between steps.
        phoneEdit.setVisibility(View.INVISIBLE);
        sendSmsButton.setVisibility(View.INVISIBLE);
        smsCodeEdit.setVisibility(View.INVISIBLE);
        newPasswordEdit.setVisibility(View.VISIBLE);
        repeatPasswordEdit.setVisibility(View.VISIBLE);
        nextButton.setText("确定");
    }

    @Override
    public void toUpView() {
        if (smsTimer != null) smsTimer.cancel();
        phoneEdit.setVisibility(View.VISIBLE);
        sendSmsButton.setVisibility(View.VISIBLE);
        smsCodeEdit.setVisibility(View.VISIBLE);
        newPasswordEdit.setVisibility(View.INVISIBLE);
        repeatPasswordEdit.setVisibility(View.INVISIBLE);
        nextButton.setText("下一步");
    }

    @Override
    public View getStatueLayout(int item) {
        return null;
    }

    @Override
    public void updateTimeView() {
        // Counts down 120000 ms in 1000 ms steps, so the SMS button stays locked for about two
        // minutes.
        smsTimer = new SmsCountDownTimer(120 * 1000, 1000);
        smsTimer.start();
    }

    @Override
    public void resetPassword() {
        finish();
    }

    private class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendSmsButton.setEnabled(false);
            // Integer division truncates, so 119500 ms remaining shows as "119S".
            sendSmsButton.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            // Re-enables the button so another code can be requested.
            sendSmsButton.setEnabled(true);
            sendSmsButton.setText("获取验证码");
        }
    }
}
