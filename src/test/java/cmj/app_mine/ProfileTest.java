/*
 * Tests the user's page and the screens that change its fields under Robolectric against the stub
 * backend, checking both what the screens show and the user row the server keeps. Screens opened
 * for a result are built by hand through tapForResult, and their results are fed back through
 * giveBack, so onActivityResult runs on the user's page as it would on a device. The gallery pick
 * for the head picture is answered with a small PNG written to the cache directory. MineScreens
 * helpers supply login, typing, toasts, SMS codes and the server's user rows.
 */
package cmj.app_mine;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.app_mine.user.IdAuthenticationActivity;
import cmj.app_mine.user.ModifyPasswordActivity;
import cmj.app_mine.user.ModifyPhoneActivity;
import cmj.app_mine.user.ModifyUserNameActivity;
import cmj.app_mine.user.ScanHeaderActivity;
import cmj.app_mine.user.UserMessageActivity;
import cmj.baselibrary.common.BaseApplication;
import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.SpUtil;

import com.evvovo.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Phone;

import static cmj.app_mine.MineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * M3: the user's page and its changes (name, password, phone, head picture, sex), each sent to
 * the server; the identity check page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        // Runs before each test; the tests then read and change rows through this same backend.
        Phone.backend();
    }

    /** Taps the view that opens a screen for a result, and builds that screen. */
    private static <T extends Activity> T tapForResult(Activity from, int id, Class<T> type, Intent[] started) {
        from.findViewById(id).performClick();
        // Takes the launch queued by the tap and checks it targets the expected screen before
        // building that screen with the same intent.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        // The intent is handed out through the one-element array, because giveBack must later name
        // the intent the result answers.
        started[0] = next.intent;
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    private static void giveBack(Activity from, Intent started, Activity to) {
        // Delivers the finished screen's result code and intent to the opener, matched to the
        // intent it was started with.
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void aNewNameIsSentToTheServerAndShowsOnTheMineTabAfter() {
        loginAs("10006");
        SpUtil.getInstance().put("versionCode", DensityUtils.getVersionCode(app()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(com.evvovo.R.id.mTabBar);
        tabs.check(4);
        Phone.idle(100);
        TextView tabName = main.findViewById(R.id.mMineUserName);
        // The mine tab first shows the name the server holds for user 10006.
        assertEquals("监利老周", tabName.getText().toString());

        UserMessageActivity page = open("jzrb://mine/usermessage", null, UserMessageActivity.class);
        Intent[] started = new Intent[1];
        ModifyUserNameActivity modify = tapForResult(page, R.id.mUserName, ModifyUserNameActivity.class, started);
        type(modify, R.id.mUserName, "");
        tapUntilToast(modify, R.id.mSure, "用户名不能为空");
        type(modify, R.id.mUserName, "监利周师傅");
        modify.findViewById(R.id.mSure).performClick();
        Phone.idleUntil(modify::isFinishing);
        giveBack(modify, started[0], page);
        // The page shows the new name only after the result is given back.
        assertEquals("监利周师傅", ((TextView) page.findViewById(R.id.mUserName)).getText().toString());
        // The server's row already holds the new name.
        assertEquals("监利周师傅", user("10006").getString("locke"));

        // back on the main screen, the mine tab shown again reads the user from the server
        tabs.check(1);
        // Switching to another tab and back makes the mine tab read the user again, so it shows
        // the new name from the server.
        tabs.check(4);
        Phone.idleUntil(() -> "监利周师傅".equals(tabName.getText().toString()));
    }

    @Test
    public void thePasswordChangesOnlyWithTheRightOldOne() {
        loginAs("10005");
        ModifyPasswordActivity modify = open("jzrb://mine/modifypassword", null, ModifyPasswordActivity.class);
        type(modify, R.id.mOldPassword, "555555");
        type(modify, R.id.mNewPassword, "pw5555");
        type(modify, R.id.mNewRePassword, "pw5556");
        // Both checks run before the change is accepted: first the new and repeated passwords must
        // match, then the old one must be right.
        tapUntilToast(modify, R.id.mSure, "新密码和确认密码不一致");
        type(modify, R.id.mNewRePassword, "pw5555");
        type(modify, R.id.mOldPassword, "000000");
        tapUntilToast(modify, R.id.mSure, "原密码错误");

        type(modify, R.id.mOldPassword, "555555");
        modify.findViewById(R.id.mSure).performClick();
        Phone.idleUntil(modify::isFinishing);
        // The stored password is compared as typed.
        assertEquals("pw5555", user("10005").getString("password"));
    }

    @Test
    public void aPictureFromTheGalleryIsUploadedAndBecomesTheHeadPicture() throws Exception {
        loginAs("10006");
        ScanHeaderActivity scan = open("jzrb://mine/scanheader", null, ScanHeaderActivity.class);
        scan.findViewById(R.id.mTopHeadView).findViewById(R.id.mRightImageView).performClick();
        // Runs the pending transaction so the dialog can be found by its tag, the activity's
        // simple name.
        scan.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) scan.getFragmentManager().findFragmentByTag(ScanHeaderActivity.class.getSimpleName());
        dialog.getDialog().findViewById(R.id.mAlbums).performClick();

        // the phone's gallery hands back a picture
        ShadowActivity.IntentForResult gallery = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File picture = new File(scan.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8×8 PNG written to the cache stands in for the picked picture and is returned as
            // the gallery's result through its file URI.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(scan).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Phone.idleUntil(() -> user("10006").getString("headimg").endsWith("head.png"));
        // The extra idle lets the page finish its work after the server row changes.
        Phone.idle(1000);

        String head = user("10006").getString("headimg");
        // The uploaded picture is served from the backend's files/ path.
        assertTrue(head.startsWith(Phone.backend().url() + "files/"));
        scan.onBackPressed();
        // Going back returns result code 256 with the new picture's address under "photo".
        assertEquals(256, shadowOf(scan).getResultCode());
        assertEquals(head, shadowOf(scan).getResultIntent().getStringExtra("photo"));
    }

    @Test
    public void theNewPhoneNeedsTheCodeTheServerSentToIt() {
        loginAs("10002");
        UserMessageActivity page = open("jzrb://mine/usermessage", null, UserMessageActivity.class);
        // The number is shown with its middle four digits masked.
        assertEquals("138****0002", ((TextView) page.findViewById(R.id.mUserTel)).getText().toString());
        Intent[] started = new Intent[1];
        ModifyPhoneActivity modify = tapForResult(page, R.id.mUserTel, ModifyPhoneActivity.class, started);
        type(modify, R.id.mNewPhone, "13800000001");
        // A registered number is refused when its code is asked for.
        tapUntilToast(modify, R.id.mNewsPhoneSendSms, "该手机号已注册");
        type(modify, R.id.mNewPhone, "13900000005");
        type(modify, R.id.mNewPhoneSmsCode, "123456");
        tapUntilToast(modify, R.id.mNext, "验证码有误");
        modify.findViewById(R.id.mNewsPhoneSendSms).performClick();
        // The code is read only after the send button turns disabled.
        Phone.idleUntil(() -> !modify.findViewById(R.id.mNewsPhoneSendSms).isEnabled());
        type(modify, R.id.mNewPhoneSmsCode, smsCode("13900000005") + "1");
        tapUntilToast(modify, R.id.mNext, "验证码有误");

        type(modify, R.id.mNewPhoneSmsCode, smsCode("13900000005"));
        tapUntilToast(modify, R.id.mNext, "手机号修改成功！");
        giveBack(modify, started[0], page);
        // The page shows the new number masked once the result is given back, and the app's user
        // data holds it unmasked.
        assertEquals("139****0005", ((TextView) page.findViewById(R.id.mUserTel)).getText().toString());
        assertEquals("13900000005", BaseApplication.getInstance().getUserData().getAccount());
    }

    @Test
    public void theSexChosenInTheDialogIsSentToTheServer() {
        loginAs("10003");
        UserMessageActivity page = open("jzrb://mine/usermessage", null, UserMessageActivity.class);
        TextView sex = page.findViewById(R.id.mUserSex);
        assertEquals("男", sex.getText().toString());
        sex.performClick();
        page.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) page.getFragmentManager().findFragmentByTag(UserMessageActivity.class.getSimpleName());
        dialog.getDialog().findViewById(R.id.mMale).performClick();
        // Picking the sex already set is refused with a toast.
        assertEquals("无效更改", toast());
        dialog.getDialog().findViewById(R.id.mFemale).performClick();
        Phone.idleUntil(() -> "女".equals(sex.getText().toString()));
        // The change to 女 is stored as sex 0 on the server.
        assertEquals(0, user("10003").getIntValue("sex"));
    }

    @Test
    public void aTapOnTheIdentityBadgeShowsTheServersCheckMasked() {
        loginAs("10001");
        UserMessageActivity page = open("jzrb://mine/usermessage", null, UserMessageActivity.class);
        page.findViewById(R.id.mUserIdentity).performClick();
        IdAuthenticationActivity identity = started(IdAuthenticationActivity.class);
        // The identity page shows the server's name and ID number with their middle characters
        // masked.
        assertEquals("张*州", ((TextView) identity.findViewById(R.id.mIdentityName)).getText().toString());
        assertEquals("421002********1234", ((TextView) identity.findViewById(R.id.mIdentityCode)).getText().toString());
    }
}
