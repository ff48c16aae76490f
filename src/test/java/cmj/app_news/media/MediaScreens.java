package cmj.app_news.media;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.SpUtil;
import cmj.app_news.R;
import cmj.app_news.ui.news.NewsFragment;
import cmj.baselibrary.common.BaseApplication;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.Phone;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the media tests share: the launcher's news tab, opening a screen by its route as the app does,
 * the server's rows, a logged-in seed user, dialogs, the texts a screen shows and its last toast.
 */
final class MediaScreens {

    private MediaScreens() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher's news tab turned to the channel of that title; the channel's fragment. */
    static <T extends Fragment> T newsChannel(String title, Class<T> type) {
        // The app's current version code is stored before the launcher is built.
        SpUtil.getInstance().put("versionCode", DensityUtils.getVersionCode(app()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The test waits until the pager's adapter holds more than one page before looking for
        // titles.
        Phone.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        // There is no break: if two pages share a title the last one wins, and no match leaves the
        // pager where it was.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(pager.getAdapter().getPageTitle(i)))) {
                pager.setCurrentItem(i, false);
            }
        }
        // A short idle lets the page just selected attach its fragment.
        Phone.idle(100);
        for (Fragment news : main.getSupportFragmentManager().getFragments()) {
            if (news instanceof NewsFragment) {
                for (Fragment channel : news.getChildFragmentManager().getFragments()) {
                    // A ViewPager keeps the fragments of neighbouring pages as well, so
                    // getUserVisibleHint picks the channel that is on screen.
                    if (type.isInstance(channel) && channel.getUserVisibleHint()) {
                        return type.cast(channel);
                    }
                }
            }
        }
        // This is reached when no visible fragment of that type has the title, including when no
        // page has the title at all.
        throw new AssertionError("no channel " + title);
    }

    /** Opens the route as the app does and builds the activity it started. */
    static <T extends Activity> ActivityController<T> open(String route, Bundle bundle, Class<T> type) {
        return Phone.open(route, bundle, type);
    }

    /** Builds the activity the app started last, which must be of that type. */
    static <T extends Activity> ActivityController<T> started(Class<T> type) {
        return Phone.started(type);
    }

    /** The next activity the app started (null when none). */
    static Intent nextStarted() {
        // Each call removes the intent it returns, so the next call sees the next activity
        // started, or null.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The server's row of a collection whose key has that value. */
    static JSONObject row(String table, String key, String value) {
        // Returns null when no row matches, as the delete test relies on.
        return Phone.backend().find(table, key, value);
    }

    /** Logged in as that seed user, stored as a login stores it. */
    static void loginAs(String userid) {
        Phone.loginAs(userid);
    }

    static void logout() {
        BaseApplication.getInstance().setUserData(null);
    }

    /** Robolectric's MediaPlayer plays the server's video at that path. */
    static String playable(String path) {
        String url = Phone.backend().url() + path;
        // The 60000 is the media's duration in ms and the 100 its preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 100));
        return url;
    }

    /** The dialog (fragment) the activity showed last. */
    static Dialog dialog(Activity activity) {
        // The dialog is shown through the framework fragment manager, not the support one; pending
        // transactions run first so that a dialog just shown is already the latest.
        activity.getFragmentManager().executePendingTransactions();
        // This is the latest dialog shown, even if it was dismissed since, which is why callers
        // check isShowing.
        return ShadowDialog.getLatestDialog();
    }

    /** Writes the text into the write-comment dialog the activity showed and sends it. */
    static void send(Activity activity, String text) {
        Dialog dialog = dialog(activity);
        ((EditText) dialog.findViewById(R.id.mEditText)).setText(text);
        dialog.findViewById(R.id.mSend).performClick();
    }

    static String texts(View view) {
        return Phone.texts(view);
    }

    static String texts(Activity activity) {
        return Phone.texts(activity.getWindow().getDecorView());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
