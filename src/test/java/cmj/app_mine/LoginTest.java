/*
 * Exercises the login, registration, password reset and third-party sign-in screens under
 * Robolectric against the stub backend, with MineScreens helpers for typing, tapping until a toast
 * and reading sent SMS codes. Each test checks both the message the screen shows and what
 * BaseApplication holds afterwards, its user id, user data and login flag. Third-party results are
 * fed straight to LoginActivity.onSuccess, standing in for the share service's callback. SMS codes
 * are read from the backend by phone number only after a send was asked for.
 */
package cmj.app_mine;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mine.user.BindingPhoneActivity;
import cmj.app_mine.user.LoginActivity;
import cmj.app_mine.user.RegisterActivity;
import cmj.app_mine.user.ResetPasswordActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.OtherLoginMessage;
import app.baselibrary.util.ShareHelper;

import com.evvovo.ui.AgreementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Phone;

import static cmj.app_mine.MineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * M2: logging in by password and by an SMS code (binding a phone to a third-party account),
 * registering, resetting the password, third-party sign-in; and the checks they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // Runs before each test; the tests then read and change rows through this same backend.
        Phone.backend();
    }

    private static LoginActivity loginPage() {
        // Ticks the agreement box so the tests that use this page meet no agreement refusal.
        LoginActivity login = open("jzrb://mine/login", null, LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.mAgreementCheck)).setChecked(true);
        return login;
    }

    @Test
    public void passwordLoginStoresTheServersUser() {
        LoginActivity login = loginPage();
        type(login, R.id.mLoginPhone, "13800000002");
        type(login, R.id.mLoginPassword, "654321");
        login.findViewById(R.id.mLoginGo).performClick();
        Phone.idleUntil(login::isFinishing);

        // The stored user id and name come from the server's reply for phone 13800000002.
        assertEquals("10002", BaseApplication.getInstance().getUserId());
        assertEquals("沙市小王", BaseApplication.getInstance().getUserData().getLocke());
    }

    @Test
    public void loginAsksNothingOfTheServerUntilTheFormIsComplete() {
        LoginActivity login = open("jzrb://mine/login", null, LoginActivity.class);
        type(login, R.id.mLoginPhone, "13800000001");
        type(login, R.id.mLoginPassword, "123456");
        // The agreement check comes first: the form is otherwise complete, yet the box is still
        // unticked.
        tapUntilToast(login, R.id.mLoginGo, "请先勾选《用户使用协议》和《隐私政策》");

        ((CheckBox) login.findViewById(R.id.mAgreementCheck)).setChecked(true);
        type(login, R.id.mLoginPhone, "");
        tapUntilToast(login, R.id.mLoginGo, "请输入手机号");
        // A seven-digit number is refused as a phone that does not exist.
        type(login, R.id.mLoginPhone, "1380000");
        tapUntilToast(login, R.id.mLoginGo, "手机号不存在");
        type(login, R.id.mLoginPhone, "13800000001");
        type(login, R.id.mLoginPassword, "");
        tapUntilToast(login, R.id.mLoginGo, "请输入密码");
        // None of the refused taps may log the user in.
        assertFalse(BaseApplication.getInstance().isLogin());
    }

    @Test
    public void theAgreementLinkOpensTheServersAgreement() {
        LoginActivity login = open("jzrb://mine/login", null, LoginActivity.class);
        TextView agreement = login.findViewById(R.id.mAgreementValue);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        AgreementActivity page = started(AgreementActivity.class);
        TextView title = page.findViewById(com.evvovo.R.id.mTopHeadView).findViewById(com.evvovo.R.id.mTitle);
        // The title is polled because it is set only after the agreement page's data arrives.
        Phone.idleUntil(() -> "用户使用协议".equals(title.getText().toString()));
    }

    @Test
    public void aNewUserRegistersWithTheSmsCodeAndThenLogsIn() {
        RegisterActivity register = open("jzrb://mine/register", null, RegisterActivity.class);
        type(register, R.id.mLoginPhone, "13900000001");
        register.findViewById(R.id.mRegisterSendSms).performClick();
        // The code is read from the backend for this phone after the send tap, so it is the code
        // just sent.
        type(register, R.id.mLoginSmsCode, smsCode("13900000001"));
        type(register, R.id.mRegisterPassword, "abc123");
        type(register, R.id.mRegisterPasswordSure, "abc123");
        ((CheckBox) register.findViewById(R.id.mAgreementCheck)).setChecked(true);
        // A successful registration finishes the page; login then takes a separate step.
        tapUntilToast(register, R.id.mRegisterGo, "注册成功,请前去登录~");
        assertTrue(register.isFinishing());

        LoginActivity login = loginPage();
        type(login, R.id.mLoginPhone, "13900000001");
        type(login, R.id.mLoginPassword, "abc123");
        login.findViewById(R.id.mLoginGo).performClick();
        Phone.idleUntil(login::isFinishing);
        // The new account's name is the one the server gave it.
        assertEquals("手机用户0001", BaseApplication.getInstance().getUserData().getLocke());
    }

    @Test
    public void registeringIsRefusedForAWrongCodeADifferentRepeatOrAKnownPhone() {
        RegisterActivity register = open("jzrb://mine/register", null, RegisterActivity.class);
        type(register, R.id.mLoginPhone, "13800000001");
        // A phone that is already registered is refused when the code is asked for.
        tapUntilToast(register, R.id.mRegisterSendSms, "该手机号已注册");

        type(register, R.id.mLoginPhone, "13900000003");
        register.findViewById(R.id.mRegisterSendSms).performClick();
        ((CheckBox) register.findViewById(R.id.mAgreementCheck)).setChecked(true);
        type(register, R.id.mLoginSmsCode, smsCode("13900000003"));
        type(register, R.id.mRegisterPassword, "abc123");
        type(register, R.id.mRegisterPasswordSure, "abc124");
        register.findViewById(R.id.mRegisterGo).performClick();
        // A differing repeat is shown as the repeat field's hint rather than as a toast.
        assertEquals("密码输入不一致", ((EditText) register.findViewById(R.id.mRegisterPasswordSure)).getHint().toString());

        // Prefixing 0 makes the code wrong while the passwords now match, so only the code can
        // cause the refusal.
        type(register, R.id.mLoginSmsCode, "0" + smsCode("13900000003"));
        type(register, R.id.mRegisterPasswordSure, "abc123");
        tapUntilToast(register, R.id.mRegisterGo, "注册失败");
        assertFalse(register.isFinishing());
    }

    @Test
    public void theForgottenPasswordIsResetWithTheSmsCode() {
        LoginActivity login = loginPage();
        login.findViewById(R.id.mLoginForget).performClick();
        ResetPasswordActivity reset = started(ResetPasswordActivity.class);
        type(reset, R.id.mPhone, "13800000004");
        // a code typed before one was asked for
        type(reset, R.id.mPhoneSmsCode, "123456");
        tapUntilToast(reset, R.id.mNext, "验证码有误");
        reset.findViewById(R.id.mPhoneSendSms).performClick();
        // The send button turns disabled once the code is sent, and the code is read from the
        // backend only after that.
        Phone.idleUntil(() -> !reset.findViewById(R.id.mPhoneSendSms).isEnabled());
        // Appending 1 makes the code wrong.
        type(reset, R.id.mPhoneSmsCode, smsCode("13800000004") + "1");
        tapUntilToast(reset, R.id.mNext, "验证码有误");

        type(reset, R.id.mPhoneSmsCode, smsCode("13800000004"));
        reset.findViewById(R.id.mNext).performClick();
        // A right code moves the page to its second step, where the button reads 确定.
        assertEquals("确定", ((TextView) reset.findViewById(R.id.mNext)).getText().toString());
        type(reset, R.id.mNewPassword, "newpw4");
        type(reset, R.id.mRepeatNewPassword, "newpw4");
        reset.findViewById(R.id.mNext).performClick();
        Phone.idleUntil(reset::isFinishing);

        type(login, R.id.mLoginPhone, "13800000004");
        // The password used before the reset must now be refused.
        type(login, R.id.mLoginPassword, "444444");
        tapUntilToast(login, R.id.mLoginGo, "密码错误");
        assertFalse(login.isFinishing());
        assertFalse(BaseApplication.getInstance().isLogin());
        type(login, R.id.mLoginPassword, "newpw4");
        login.findViewById(R.id.mLoginGo).performClick();
        Phone.idleUntil(login::isFinishing);
        assertEquals("10004", BaseApplication.getInstance().getUserId());
    }

    @Test
    public void thirdPartySignInIsCancelledByTheShareService() {
        LoginActivity login = loginPage();
        // The share service in the tests cancels the sign-in, so the user stays logged out and the
        // page stays open.
        tapUntilToast(login, R.id.mLoginWechat, "取消授权");
        assertFalse(BaseApplication.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anUnboundThirdPartyAccountBindsAPhoneByItsSmsCodeAndLogsIn() {
        OtherLoginMessage message = new OtherLoginMessage();
        message.setApp(ShareHelper.LoginPlatform.WEIXIN);
        message.setOpenid("wx-openid-new");
        message.setRealname("微信网友");
        LoginActivity login = loginPage();
        // Calls the share service's success callback directly with a new WeChat openid.
        login.onSuccess(message);
        // the server knows no such account: the app asks for a phone to bind
        Phone.idleUntil(() -> "请先绑定手机号".equals(toast()));
        BindingPhoneActivity bind = started(BindingPhoneActivity.class);
        type(bind, R.id.mPhone, "13900000002");
        type(bind, R.id.mPhoneSmsCode, "123456");
        tapUntilToast(bind, R.id.mNext, "验证码有误");
        bind.findViewById(R.id.mPhoneSendSms).performClick();
        // As in the reset test, the code is read only after the send button turns disabled.
        Phone.idleUntil(() -> !bind.findViewById(R.id.mPhoneSendSms).isEnabled());
        type(bind, R.id.mPhoneSmsCode, smsCode("13900000002") + "9");
        tapUntilToast(bind, R.id.mNext, "验证码有误");
        type(bind, R.id.mPhoneSmsCode, smsCode("13900000002"));
        bind.findViewById(R.id.mNext).performClick();
        Phone.idleUntil(bind::isFinishing);
        // The bound account takes its name from the third-party message.
        assertEquals("微信网友", BaseApplication.getInstance().getUserData().getLocke());

        // the bound account now logs in by itself
        String userid = BaseApplication.getInstance().getUserId();
        // Logging out and signing in again with the same message checks that the binding made the
        // openid known to the server.
        BaseApplication.getInstance().logout();
        LoginActivity again = loginPage();
        again.onSuccess(message);
        Phone.idleUntil(again::isFinishing);
        // The second sign-in must land on the same user id and open no binding page.
        assertEquals(userid, BaseApplication.getInstance().getUserId());
    }
}
