/*
 * A phone-binding screen for an account that signed in through another login, whose details arrive
 * as an OtherLoginMessage in the launch intent. initData reads that message and creates the
 * presenter, or closes the screen if the message is absent. The send button checks the typed
 * number and asks the presenter for an SMS code; updateTimeView then locks that button for a
 * two-minute countdown. The next button checks the typed code against the presenter's code, builds
 * a ReqOtherRegister and hands it to the presenter; bindingView closes the screen.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.presenter.BindingPhonePresenter;
import cmj.app_mine.contract.BindingPhoneContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.IntentKeys;
import cmj.baselibrary.data.request.ReqOtherRegister;
import cmj.baselibrary.data.result.OtherLoginMessage;
import app.baselibrary.util.PhoneUtil;

public class BindingPhoneActivity extends BaseActivity implements BindingPhoneContract.View{

    private TextView sendSmsButton;
    private EditText phoneEdit, smsCodeEdit;
    private Button nextButton;
    /**
     * Set only in requestSmsCode and later sent as usermobile, so a binding uses the number from
     * the last code request, not whatever the field holds at submit time.
     */
    private String phone;

    private SmsCountDownTimer countDownTimer;

    private OtherLoginMessage loginMessage;

    private BindingPhoneContract.Presenter presenter;


    @Override
    public void setPresenter(BindingPhoneContract.Presenter presenter) {
        // Delegates to attachPresenter, which stores the presenter and calls bindPresenter on it.
        attachPresenter((BindingPhoneContract.Presenter) presenter);
    }

    public static Intent createIntent(Context mContext, OtherLoginMessage message) {
        Intent intent = new Intent(mContext, BindingPhoneActivity.class);
        intent.putExtra(IntentKeys.OTHER_LOGIN_MESSAGE, message);
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loginMessage = getIntent().getParcelableExtra(IntentKeys.OTHER_LOGIN_MESSAGE);
        if (loginMessage != null) {
            // The created object is not kept here; the presenter field is filled only through
            // setPresenter or attachPresenter.
            new BindingPhonePresenter(this);
        }else {
            // Without a message there is nothing to bind, so the screen closes and no presenter is
            // created.
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_binding_phone;
    }

    @Override
    public void initView() {
        sendSmsButton = findViewById(R.id.mPhoneSendSms);
        phoneEdit = findViewById(R.id.mPhone);
        smsCodeEdit = findViewById(R.id.mPhoneSmsCode);
        nextButton = findViewById(R.id.mNext);
        // Method references route the clicks to the private handlers below.
        sendSmsButton.setOnClickListener(this::requestSmsCode);
        nextButton.setOnClickListener(this::submitBinding);
    }

    private void requestSmsCode(View view) {
        phone = phoneEdit.getText().toString().trim();
        // An empty field and a badly formed number each get their own toast, and neither reaches
        // the presenter.
        if (!TextUtils.isEmpty(phone)) {
            if (PhoneUtil.isPhoneNumber(phone)) {
                presenter.sendSmsCode(phone, 5);
            }else {
                showToastTips("输入的手机号有误");
            }
        }else {
            showToastTips("请输入手机号");
        }
    }

    private void submitBinding(View view) {
        // When the phone field is not visible the click does nothing.
        if (phoneEdit.getVisibility() == View.VISIBLE) {
            String code = smsCodeEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(code)) {
                // The typed code must equal the presenter's stored code before any request is
                // built.
                if (code.equals(presenter.getSmsCode())) {
                    // The third-party identity fields are copied from the launch message.
                    ReqOtherRegister register = new ReqOtherRegister();
                    register.setApp(loginMessage.getApp());
                    register.setOpenid(loginMessage.getOpenid());
                    register.setRealname(loginMessage.getRealname());
                    register.setIcon(loginMessage.getIcon());
                    register.setCode(presenter.getSmsCode());
                    register.setUsermobile(phone);
                    presenter.bindingPhone(register);
                }else {
                    showToastTips("验证码有误");
                }
            }else {
                showToastTips("请输入验证码");
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public View getStatueLayout(int layoutId) {
        // Returning null gives the base class no status layout for this screen.
        return null;
    }

    public void attachPresenter(BindingPhoneContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateTimeView() {
        // 2 * 60 * 1000 = 120000 ms, ticking every 1000 ms; with 119500 ms left the button shows
        // "119S".
        countDownTimer = new SmsCountDownTimer(2 * 60 * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    public void bindingView() {
        // A completed binding closes the screen.
        finish();
    }

    private class SmsCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // The button stays disabled for the whole countdown so a new code cannot be requested,
            // and onFinish enables it again.
            sendSmsButton.setEnabled(false);
            sendSmsButton.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            sendSmsButton.setEnabled(true);
            // Puts back the button's original label once the countdown ends.
            sendSmsButton.setText("获取验证码");
        }
    }
}
