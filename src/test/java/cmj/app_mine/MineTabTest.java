/*
 * Builds the launcher on its mine tab and checks the tab logged out and logged in, its menu rows,
 * and the move to the login, register and user screens and back. openMineTab keeps the
 * ActivityController, so a test can pause the launcher while another screen runs and resume it
 * afterwards; resuming is when the tab shows the changed login state. row turns a menu index into
 * an adapter position one higher, because the list's first position is the header. setUp stores
 * the app's version code before any launcher is built, and openMineTab must run before row or
 * visibility, which read the tab field it sets.
 */
package cmj.app_mine;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.SpUtil;
import cmj.app_mine.user.LoginActivity;
import cmj.app_mine.user.RegisterActivity;
import cmj.app_mine.user.UserMessageActivity;
import cmj.baselibrary.common.BaseApplication;

import com.evvovo.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Phone;

import static cmj.app_mine.MineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * M1: the mine tab of the launcher: the login entry or the logged-in user, its menu; logging in
 * and out on the way back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Kept from openMineTab so tests can pause and resume the launcher around other screens.
     */
    private ActivityController<MainActivity> controller;
    private View tab;

    @Before
    public void setUp() {
        Phone.backend();
        // Stores the app's current version code under versionCode before the launcher is built, as
        // MineScreens.mineTab also does.
        SpUtil.getInstance().put("versionCode", DensityUtils.getVersionCode(app()));
    }

    private void openMineTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        RadioGroup tabs = controller.get().findViewById(com.evvovo.R.id.mTabBar);
        // Checks the tab-bar button with id 4, the one these tests use for the mine tab, then
        // idles so the fragment is in place.
        tabs.check(4);
        Phone.idle(100);
        // tab takes the view of the last MineFragment found; if none is attached, tab keeps its
        // previous value.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                tab = fragment.getView();
            }
        }
    }

    /** The menu row of that index, scrolled into view (the header takes the first place). */
    private View row(int index) {
        RecyclerView list = tab.findViewById(R.id.mRecyclerView);
        // Shifted by one for the header: row(2) is position 3, the third menu title, the cache
        // row; row(3) is the contact row.
        list.scrollToPosition(index + 1);
        Phone.idle(50);
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    private int visibility(int id) {
        return tab.findViewById(id).getVisibility();
    }

    @Test
    public void theLoginEntryGivesWayToTheUserAfterLoggingIn() {
        openMineTab();
        assertEquals(View.VISIBLE, visibility(R.id.mMineLogin));
        assertEquals(View.GONE, visibility(R.id.mMineUserName));

        tab.findViewById(R.id.mMineLogin).performClick();
        // Pausing the launcher while the login page runs and resuming it after is what makes the
        // tab refresh into the logged-in state.
        controller.pause();
        LoginActivity login = started(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.mAgreementCheck)).setChecked(true);
        type(login, R.id.mLoginPhone, "13800000001");
        type(login, R.id.mLoginPassword, "123456");
        login.findViewById(R.id.mLoginGo).performClick();
        Phone.idleUntil(login::isFinishing);
        controller.resume();

        assertEquals(View.GONE, visibility(R.id.mMineLogin));
        // Name and level come from the server's user behind phone 13800000001.
        assertEquals("荆州读者", ((TextView) tab.findViewById(R.id.mMineUserName)).getText().toString());
        assertEquals("Lv2", ((TextView) tab.findViewById(R.id.mMineUserLevel)).getText().toString());
        // titles joins the adapter's item names, each followed by a newline, so this string lists
        // the menu rows in order.
        assertEquals("我的订单\n我的问政\n清除缓存\n联系我们\n系统设置\n",
                titles(tab.findViewById(R.id.mRecyclerView)));
    }

    private static String titles(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (Object item : ((cmj.app_mine.adapter.MineFragmentAdapter) list.getAdapter()).getData()) {
            out.append(((cmj.app_mine.data.MineData) item).getName()).append('\n');
        }
        return out.toString();
    }

    @Test
    public void whatNeedsALoginOpensTheLoginPageAndTheTipOpensRegistering() {
        openMineTab();
        // Signing in and the second menu row need a user, so each opens the login page instead.
        tab.findViewById(R.id.mMineSign).performClick();
        started(LoginActivity.class);
        row(1).performClick();
        started(LoginActivity.class);
        tab.findViewById(R.id.mMineLoginTip).performClick();
        started(RegisterActivity.class);
        // The third-party entry on the tab is cancelled by the share service just as on the login
        // page, leaving no user.
        tab.findViewById(R.id.mMineLoginQQ).performClick();
        Phone.idleUntil(() -> "取消授权".equals(toast()));
        assertFalse(BaseApplication.getInstance().isLogin());
    }

    @Test
    public void theMenuClearsTheCacheAndCallsTheServersContactPhone() {
        openMineTab();
        View cache = row(2);
        // Clearing the cache shows 0KB in that row and a done toast, and leaves the menu as it
        // was.
        cache.performClick();
        assertEquals("0KB", ((TextView) cache.findViewById(R.id.mMineListMessage)).getText().toString());
        assertEquals("清除完成", toast());
        assertEquals("我的订单\n我的问政\n清除缓存\n联系我们\n系统设置\n", titles(tab.findViewById(R.id.mRecyclerView)));

        // The contact row opens a dialog offering to call the server's contact phone.
        row(3).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call.isShowing());
        assertEquals("拨打0716-8888888", ((TextView) call.findViewById(cmj.baselibrary.R.id.phone)).getText().toString());
    }

    @Test
    public void loggingOutOnTheUserPageBringsBackTheLoginEntry() {
        // Logged in before the launcher is built, so the tab shows the user from the start.
        loginAs("10001");
        openMineTab();
        assertEquals(View.VISIBLE, visibility(R.id.mMineUserName));

        // Paused while the user page runs; the resume below is what shows the login entry again.
        controller.pause();
        UserMessageActivity page = open("jzrb://mine/usermessage", null, UserMessageActivity.class);
        page.findViewById(R.id.mUserExit).performClick();
        assertTrue(page.isFinishing());
        assertFalse(BaseApplication.getInstance().isLogin());
        controller.resume();
        assertEquals(View.VISIBLE, visibility(R.id.mMineLogin));
        assertEquals(View.GONE, visibility(R.id.mMineUserName));
    }
}
