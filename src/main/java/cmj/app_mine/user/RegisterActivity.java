/*
 * Registers an account or binds a phone number, chosen by type, on one form. Sending a code checks
 * the phone number, starts a 120-second countdown on the send button and calls sendSmsCode; a
 * failed response resets the button. Submitting checks the agreement box, the required fields and
 * the password match, then sends a ReqRegister with the phone, code, password and referral code.
 * The agreement line is parsed from HTML, and its links are swapped for clickable spans that open
 * their URIs through UIRouter. The countdown timer is shared between the send action, the request
 * callback and onDestroy.
 */
package cmj.app_mine.user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import cmj.app_mine.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqRegister;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import app.baselibrary.util.RegexUtils;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

/**
 * 注册 绑定手机
 */
@RouteNode(path = "/register", desc = "注册")
public class RegisterActivity extends BaseActivity {

    /**
     * A value of 0 takes the register path and sets the "注册" title; any other value takes the bind
     * path. The generated injector fills this field from the Intent extra "type".
     */
    @Autowired
    int type = 0; // 0 注册 1绑定手机

    private TopHeadView topHeadView;
    private TextView sendSmsButton;
    private SmsCountDownTimer smsTimer;
    private AppCompatCheckBox agreementCheck;
    private AppCompatEditText phoneEdit;
    private AppCompatEditText smsCodeEdit;
    private AppCompatEditText passwordEdit;
    private AppCompatEditText passwordSureEdit;
    private AppCompatEditText recommendCodeEdit;

    @Override
    public void initData(Bundle savedInstanceState) {
        topHeadView.setTitle(type == 0 ? "注册" : "绑定手机号");
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_register;
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        sendSmsButton = (TextView) findViewById(R.id.mRegisterSendSms);
        agreementCheck = findViewById(R.id.mAgreementCheck);
        phoneEdit = (AppCompatEditText) findViewById(R.id.mLoginPhone);
        smsCodeEdit = (AppCompatEditText) findViewById(R.id.mLoginSmsCode);
        passwordEdit = (AppCompatEditText) findViewById(R.id.mRegisterPassword);
        passwordSureEdit = (AppCompatEditText) findViewById(R.id.mRegisterPasswordSure);
        recommendCodeEdit = (AppCompatEditText) findViewById(R.id.mRegisterRecommendCode);
        sendSmsButton.setOnClickListener(this::onSendSmsClick);
        findViewById(R.id.mRegisterGo).setOnClickListener(this::onRegisterClick);
        TextView agreementText = findViewById(R.id.mAgreementValue);

        // Two anchors point at app URIs. buildAgreementText later replaces them with
        // ClickableSpans.
        StringBuilder builder = new StringBuilder();
        builder.append("阅读并同意");
        builder.append("<a href=\"");
        builder.append("jzrb://app/agreement?type=11");
        builder.append("\">");
        builder.append("《用户使用协议》");
        builder.append("</a>");
        builder.append("及");
        builder.append("<a href=\"");
        builder.append("jzrb://app/agreement?type=10");
        builder.append("\">");
        builder.append("《隐私协议》");
        builder.append("</a>");
        agreementText.setText(buildAgreementText(builder.toString()));
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the background flash when a link is pressed.
        agreementText.setHighlightColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Validates the phone, starts the countdown, then requests the code.
     */
    private void onSendSmsClick(View view) {
        // checkEmpty returns true for an empty field, after showing the message as a red hint.
        if (checkEmpty(phoneEdit, "手机号不能为空")) return;

        // An invalid number returns silently, without a toast or hint.
        if (!RegexUtils.isMobileNumber(phoneEdit.getText())) return;

        // The timer is created once and reused, so start restarts the same 120000 ms countdown
        // with 1000 ms ticks.
        if (smsTimer == null)
            smsTimer = new SmsCountDownTimer(120 * 1000, 1000);
        // The countdown starts before the request, so the button is disabled while the request is
        // pending.
        smsTimer.start();

        ReqSendSmsCode request = new ReqSendSmsCode();
        request.setMobile(phoneEdit.getText().toString());
        // This screen sends SMS type 0. ResetPasswordActivity sends type 2 through its presenter.
        request.setType(0);
        ApiClient.getApiClientInstance(this).sendSmsCode(request, new SimpleArrayCallBack(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // On failure, the server message is shown. Calling onFinish directly re-enables
                // the button and restores its text, and cancel then stops further ticks.
                if (!result.isSuccessRequest()) {
                    showToastTips(result.msg);
                    if (smsTimer != null) {
                        smsTimer.onFinish();
                        smsTimer.cancel();
                    }
                }
            }

            @Override
            public void onProcessResult(ArrayList arrays) {
            }
        }));
    }

    /**
     * The checks run in order, and the first one that fails ends the click.
     */
    private void onRegisterClick(View view) {
        if (!agreementCheck.isChecked()) {
            showToastTips("请先勾选《用户使用协议》和《隐私政策》");
            return;
        }

        if (checkEmpty(smsCodeEdit, "验证码不能为空")) return;
        if (checkEmpty(passwordEdit, "密码不能为空")) return;
        if (checkEmpty(passwordSureEdit, "确认密码不能为空")) return;
        // On a mismatch, checkPasswordMatch puts a red hint on the confirm field and returns
        // false.
        if (!checkPasswordMatch(passwordEdit, passwordSureEdit)) return;

        if (type == 0)
            doRegister();
        else
            doBindPhone();
    }

    /**
     * Builds the request from the form fields; the referral code is sent even when it is empty.
     * Success shows a toast and closes the screen, and anything else shows a generic failure
     * toast.
     */
    private void doRegister() {
        ReqRegister request = new ReqRegister();
        request.setMobile(phoneEdit.getText().toString());
        request.setCode(smsCodeEdit.getText().toString());
        request.setPassword(passwordEdit.getText().toString());
        request.setReferralcode(recommendCodeEdit.getText().toString());
        ApiClient.getApiClientInstance(this).goRegister(request, new SimpleArrayCallBack(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (result != null && result.isSuccessRequest()) {
                    showToastTips("注册成功,请前去登录~", true);
                    finish();
                } else {
                    showToastTips("注册失败", false);
                }
            }

            @Override
            public void onProcessResult(ArrayList arrays) {
            }
        }));
    }

    /**
     * Sends the same ReqRegister to goRegister as doRegister does. It differs only in showing the
     * server's msg on failure when a result exists.
     */
    private void doBindPhone() {
        ReqRegister request = new ReqRegister();
        request.setMobile(phoneEdit.getText().toString());
        request.setCode(smsCodeEdit.getText().toString());
        request.setPassword(passwordEdit.getText().toString());
        request.setReferralcode(recommendCodeEdit.getText().toString());
        ApiClient.getApiClientInstance(this).goRegister(request, new SimpleArrayCallBack(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (result != null && result.isSuccessRequest()) {
                    showToastTips("注册成功,请前去登录~", true);
                    finish();
                } else {
                    showToastTips(result != null ? result.msg : "注册失败", false);
                }
            }

            @Override
            public void onProcessResult(ArrayList arrays) {
            }
        }));
    }

    /**
     * Compares the exact text without trimming. A mismatch sets a red hint on the second field and
     * returns false.
     */
    private boolean checkPasswordMatch(EditText first, EditText second) {
        if (!first.getText().toString().equals(second.getText().toString())) {
            second.setHintTextColor(Color.parseColor("#f7605e"));
            second.setHint("密码输入不一致");
            return false;
        }
        return true;
    }

    /**
     * Trims first, so whitespace-only input counts as empty. Returns true when empty, after
     * setting a red hint.
     */
    private boolean checkEmpty(EditText editText, String message) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setHintTextColor(Color.parseColor("#f7605e"));
            editText.setHint(message);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls onFinish to restore the button, stops the timer and drops the reference so no tick
        // touches the destroyed views.
        if (smsTimer != null) {
            smsTimer.onFinish();
            smsTimer.cancel();
            smsTimer = null;
        }
    }

    /**
     * An inner class, so each tick can update the activity's send button.
     */
    private class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the button disabled and shows the whole seconds left; for example,
            // 45300 ms left shows "45S".
            sendSmsButton.setEnabled(false);
            sendSmsButton.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            // Also called directly on request failure and in onDestroy to re-enable the button.
            sendSmsButton.setEnabled(true);
            sendSmsButton.setText("获取验证码");
        }
    }

    /**
     * Replaces a URLSpan with a ClickableSpan over the same start, end and flags. The new span
     * opens the span's URL through UIRouter and draws it in base_red_light with no underline.
     * Removing the URLSpan leaves only the custom handler on that range.
     */
    private void applyLinkSpan(
            final SpannableStringBuilder spannableStringBuilder,
            final URLSpan urlSpan) {
        int start = spannableStringBuilder.getSpanStart(urlSpan);
        int end = spannableStringBuilder.getSpanEnd(urlSpan);
        int flags = spannableStringBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UIRouter.getInstance().openUri(RegisterActivity.this, urlSpan.getURL(), null);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.base_red_light));
                ds.setUnderlineText(false);
            }
        };
        spannableStringBuilder.setSpan(clickable, start, end, flags);
        spannableStringBuilder.removeSpan(urlSpan);
    }

    /**
     * Parses the HTML and copies it into a mutable builder. It collects every URLSpan over the
     * whole length and replaces each one through applyLinkSpan.
     */
    private CharSequence buildAgreementText(String text) {
        Spanned spanned = Html.fromHtml(text);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
        URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) applyLinkSpan(spannableStringBuilder, urlSpan);
        return spannableStringBuilder;
    }
}
