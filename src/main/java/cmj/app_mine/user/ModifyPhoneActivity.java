/*
 * Lets the user switch to a new phone number confirmed by an SMS code. Tapping the send control
 * checks the typed number and asks the presenter to send a code. When the presenter calls
 * updateTimeView, a 120-second countdown locks that control. Tapping next compares the typed code
 * with the presenter's stored code and, on a match, returns the number to the caller. Both tap
 * handlers use mPresenter, so setPresenter must have run before any tap.
 */
package cmj.app_mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.NotifyPhoneContract;
import cmj.app_mine.presenter.NotifyPhonePresenter;
import cmj.baselibrary.common.BaseActivity;
import app.baselibrary.util.PhoneUtil;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.router.facade.annotation.RouteNode;

/**
 * 修改手机号.
 */
@RouteNode(path = "/modifyphone", desc = "修改手机号")
public class ModifyPhoneActivity extends BaseActivity implements NotifyPhoneContract.View {

  private TopHeadView mTopHeadView;

  private TextView mSendSmsView;

  private EditText mNewPhoneInput;
  private EditText mSmsCodeInput;

  private Button mNextButton;

  /**
   * Set only by the send tap and read by the next tap, so later edits to the phone field are
   * ignored.
   */
  private String mNewPhoneNumber;

  private NotifyPhoneContract.Presenter mPresenter;

  private SmsCountDownTimer countDownTimer; // 验证码计时器

  @Override
  public void setPresenter(NotifyPhoneContract.Presenter presenter) {
    // Hands off to attachPresenter, which stores the presenter and calls its bindPresenter.
    attachPresenter((NotifyPhoneContract.Presenter) presenter);
  }

  @Override
  public void initData(Bundle bundle) {
    new NotifyPhonePresenter(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.mine_activity_modify_phone;
  }

  @Override
  public void initView() {
    mTopHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);

    mSendSmsView = (TextView) findViewById(R.id.mNewsPhoneSendSms);

    mNewPhoneInput = (EditText) findViewById(R.id.mNewPhone);
    mSmsCodeInput = (EditText) findViewById(R.id.mNewPhoneSmsCode);

    mNextButton = (Button) findViewById(R.id.mNext);

    mSendSmsView.setOnClickListener(v -> onSendSmsClick(v));
    mNextButton.setOnClickListener(v -> onNextClick(v));

  }

  private void onSendSmsClick(View view) {
    // The number is checked for emptiness first, then for format, and only then sent on with the
    // argument 4.
    mNewPhoneNumber = mNewPhoneInput.getText().toString().trim();
    if (!TextUtils.isEmpty(mNewPhoneNumber)) {
      if (PhoneUtil.isPhoneNumber(mNewPhoneNumber)) {
        mPresenter.sendSmsCode(mNewPhoneNumber, 4);
      } else {
        showToastTips("输入的手机号有误");
      }
    } else {
      showToastTips("请输入新手机号");
    }
  }

  private void onNextClick(View view) {
    String smsCode = mSmsCodeInput.getText().toString().trim();
    if (!TextUtils.isEmpty(smsCode)) {
      if (smsCode.equals(mPresenter.getNewSmsCode())) {
        showToastTips("手机号修改成功！", true);
        Intent intent = new Intent();
        intent.putExtra("phone", mNewPhoneNumber);
        // Result code 0x102 (258) carries the number under the "phone" extra.
        setResult(0x102, intent);
        finish();
      } else {
        showToastTips("验证码有误");
      }
    } else {
      showToastTips("请输入验证码");
    }
  }

  public void attachPresenter(NotifyPhoneContract.Presenter presenter) {
    mPresenter = presenter;
    mPresenter.bindPresenter();
  }

  @Override
  public void updateTimeView() {
    // 开启计时器
    countDownTimer = new SmsCountDownTimer(120000, 1000);
    countDownTimer.start();
  }

  /**
   * 验证码计时器
   */
  private class SmsCountDownTimer extends CountDownTimer {

    public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // Set on every tick, so the control stays disabled for the whole countdown.
      mSendSmsView.setEnabled(false);
      mSendSmsView.setText(millisUntilFinished / 1000 + "S");
    }

    @Override
    public void onFinish() {
      // Runs once at the end of the countdown to allow a new request.
      mSendSmsView.setEnabled(true);
      mSendSmsView.setText("获取验证码");
    }
  }

  @Override
  public View getStatueLayout(int state) {
    // Returns null for every state value.
    return null;
  }
}
