/*
 * Runs the login screen, which offers account-and-password login and QQ, WeChat and Sina login.
 * The password button and the three provider buttons are each blocked by a toast until the
 * agreement box is checked. The presenter reads the trimmed account and password through the
 * getters. A successful provider login stores its message and passes it to the presenter, which
 * may call goBindingPhone. That binding screen is opened with request 1000, and a returned result
 * code of 1000 closes this screen with result 4096. The agreement line is built from HTML whose
 * custom-scheme links are routed through UIRouter.
 */
package cmj.app_mine.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import cmj.app_mine.R;
import cmj.app_mine.contract.LoginContract;
import cmj.app_mine.presenter.LoginPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.OtherLoginMessage;
import app.baselibrary.util.ActivityUtils;
import app.baselibrary.util.OtherLoginUtil;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * 登录
 */
@RouteNode(path = "/login", desc = "登录")
public class LoginActivity extends BaseActivity implements LoginContract.View, OtherLoginUtil.OtherMessageListener
{

  private AppCompatEditText mAccountInput;
  private AppCompatEditText mPasswordInput;
  private Button mLoginButton;
  private AppCompatCheckBox mAgreementCheck;

  private LoginContract.Presenter mPresenter;
  private OtherLoginUtil mOtherLoginUtil;

  /**
   * Holds the last provider login message so goBindingPhone can pass it on; it stays null until
   * onSuccess runs.
   */
  private OtherLoginMessage mOtherLoginMessage;

  @Override
  public void setPresenter(LoginContract.Presenter presenter) {
    // Goes through attachPresenter so that bindPresenter runs whenever a presenter is set.
    attachPresenter((LoginContract.Presenter) presenter);
  }

  @Override
  public void initData(Bundle bundle) {
    // The instance is not kept here; mPresenter is only assigned when setPresenter is called.
    new LoginPresenter(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.mine_activity_login;
  }

  @Override
  public void initView() {
    mAccountInput = (AppCompatEditText) findViewById(R.id.mLoginPhone);
    mPasswordInput = (AppCompatEditText) findViewById(R.id.mLoginPassword);
    mLoginButton = (Button) findViewById(R.id.mLoginGo);
    mAgreementCheck = (AppCompatCheckBox) findViewById(R.id.mAgreementCheck);

    mLoginButton.setOnClickListener(v -> onLoginClick(v));
    findViewById(R.id.mLoginRegister).setOnClickListener(v -> onRegisterClick(v));
    findViewById(R.id.mLoginForget).setOnClickListener(v -> onForgetClick(v));
    findViewById(R.id.mLoginQQ).setOnClickListener(v -> onQqLoginClick(v));
    findViewById(R.id.mLoginWechat).setOnClickListener(v -> onWechatLoginClick(v));
    findViewById(R.id.mLoginSina).setOnClickListener(v -> onSinaLoginClick(v));

    TextView mAgreementView = (TextView) findViewById(R.id.mAgreementValue);
    StringBuilder builder = new StringBuilder();
    builder.append("阅读并同意");
    builder.append("<a href=\"");
    builder.append("jzrb://app/agreement?type=11");
    builder.append("\">《用户使用协议》</a>");
    builder.append("及");
    builder.append("<a href=\"");
    builder.append("jzrb://app/agreement?type=10");
    builder.append("\">《隐私政策》</a>");
    mAgreementView.setText(formatAgreementText(builder.toString()));
    // Without LinkMovementMethod the TextView does not pass taps to the clickable spans, so the
    // links would not respond.
    mAgreementView.setMovementMethod(LinkMovementMethod.getInstance());
    // A transparent highlight hides the coloured box the TextView would otherwise draw over a
    // tapped link.
    mAgreementView.setHighlightColor(getResources().getColor(R.color.transparent));
  }

  private void onLoginClick(View view) {
    if (mAgreementCheck.isChecked()) mPresenter.goLogin();
    else showToastTips("请先勾选《用户使用协议》和《隐私政策》", true);
  }

  private void onRegisterClick(View view) {
    UIRouter.getInstance().openUri(this, "jzrb://mine/register", null);
  }

  private static void onForgetClick(View view) {
    ActivityUtils.startActivity(ResetPasswordActivity.class);
  }

  private void onQqLoginClick(View view) {
    if (mAgreementCheck.isChecked()) {
      // The helper is created once, by whichever provider is tapped first, and reused by the other
      // two. Its listener is set only at creation, so onSuccess receives every provider's result.
      if (mOtherLoginUtil == null) {
        mOtherLoginUtil = new OtherLoginUtil(this);
        mOtherLoginUtil.setListener(this);
      }
      mOtherLoginUtil.loginQq();
    } else {
      showToastTips("请先勾选《用户使用协议》和《隐私政策》", true);
    }
  }

  private void onWechatLoginClick(View view) {
    if (mAgreementCheck.isChecked()) {
      if (mOtherLoginUtil == null) {
        mOtherLoginUtil = new OtherLoginUtil(this);
        mOtherLoginUtil.setListener(this);
      }
      mOtherLoginUtil.loginWeixin();
    } else {
      showToastTips("请先勾选《用户使用协议》和《隐私政策》", true);
    }
  }

  private void onSinaLoginClick(View view) {
    if (mAgreementCheck.isChecked()) {
      if (mOtherLoginUtil == null) {
        mOtherLoginUtil = new OtherLoginUtil(this);
        mOtherLoginUtil.setListener(this);
      }
      mOtherLoginUtil.loginSina();
    } else {
      showToastTips("请先勾选《用户使用协议》和《隐私政策》", true);
    }
  }

  public void attachPresenter(LoginContract.Presenter presenter) {
    mPresenter = presenter;
    mPresenter.bindPresenter();
  }

  @Override
  public String getAccountContent() {
    return mAccountInput.getText().toString().trim();
  }

  @Override
  public String getPassword() {
    return mPasswordInput.getText().toString().trim();
  }

  @Override
  public void goBindingPhone() {
    // Request code 1000 tags the binding screen; onActivityResult checks the result code, not this
    // request code.
    startActivityForResult(BindingPhoneActivity.createIntent(this, mOtherLoginMessage), 1000);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any returned result code of 1000 ends login with result 4096, whatever request it came from.
    if (resultCode == 1000) {
      setResult(4096);
      finish();
    }
    // Every result is also forwarded to the provider helper, even after finish, so third-party
    // responses can still be handled.
    if (mOtherLoginUtil != null) {
      mOtherLoginUtil.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onSuccess(OtherLoginMessage message) {
    // The message is stored before the presenter call, because the presenter may immediately call
    // goBindingPhone, which reads it.
    mOtherLoginMessage = message;
    mPresenter.goOtherLogin(message);
  }

  /**
   * Replaces one URLSpan with a ClickableSpan over the same range with the same flags. A tap opens
   * the URL through UIRouter, and the link is drawn in base_red_light with no underline.
   */
  private void applyLinkSpan(SpannableStringBuilder spannableBuilder, URLSpan span) {
    int start = spannableBuilder.getSpanStart(span);
    int end = spannableBuilder.getSpanEnd(span);
    int flag = spannableBuilder.getSpanFlags(span);
    spannableBuilder.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        UIRouter.getInstance().openUri(LoginActivity.this, span.getURL(), null);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setColor(getResources().getColor(R.color.base_red_light));
        ds.setUnderlineText(false);
      }
    }, start, end, flag);
    // Removing the original URLSpan leaves only the custom span to handle the tap and set the
    // colour.
    spannableBuilder.removeSpan(span);
  }

  /**
   * Parses the HTML and swaps each link span for a routed one. For the agreement text it returns a
   * two-span string with the two bracketed titles clickable.
   */
  private CharSequence formatAgreementText(String str) {
    Spanned source = Html.fromHtml(str);
    SpannableStringBuilder styles = new SpannableStringBuilder(source);
    URLSpan[] urls = styles.getSpans(0, source.length(), URLSpan.class);
    // The span array is a snapshot, so swapping spans inside the loop does not affect the
    // iteration.
    for (URLSpan span : urls) {
      applyLinkSpan(styles, span);
    }
    return styles;
  }

  @Override
  public View getStatueLayout(int state) {
    return null;
  }

  @Override
  public Context getContext() {
    return this;
  }

}
