package cmj.app_mine;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.SpUtil;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Phone;

/**
 * What the mine tests share: the mine tab of the launcher, opening a screen by its route as the app
 * does, the server's rows and the logged-in seed user, the user's typing and the toast the screen showed.
 */
final class MineScreens {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the route as the app does and builds the activity it started. */
    static <T extends Activity> T open(String route, Bundle bundle, Class<T> type) {
        return Phone.open(route, bundle, type).get();
    }

    /** Builds the activity the app started last, which must be of that type. */
    static <T extends Activity> T started(Class<T> type) {
        return Phone.started(type).get();
    }

    /** The server's row of a collection whose key has that value. */
    static JSONObject row(String table, String key, Object value) {
        // The value is turned into a string before the lookup, so callers may pass numeric ids.
        return Phone.backend().find(table, key, String.valueOf(value));
    }

    /** The server's row of that user. */
    static JSONObject user(String userid) {
        JSONObject user = row("users", "userid", userid);
        if (user == null) {
            // Fails with the missing id rather than a null pointer further on.
            throw new AssertionError("no user " + userid);
        }
        return user;
    }

    static int gold(String userid) {
        return user(userid).getIntValue("gold");
    }

    /** The launcher's mine tab, as the user finds it after the start. */
    static View mineTab() {
        SpUtil.getInstance().put("versionCode", DensityUtils.getVersionCode(app()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(com.evvovo.R.id.mTabBar)).check(4);
        // Gives the tab's fragment time to attach and build its view.
        Phone.idle(100);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    /** The list's row at that adapter position, scrolled into view. */
    static View item(RecyclerView list, int position) {
        // Only rows in view have view holders; without scrolling, the lookup below may return
        // null.
        list.scrollToPosition(position);
        Phone.idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Logged in as that seed user, stored as a login stores it. */
    static void loginAs(String userid) {
        Phone.loginAs(userid);
    }

    /** The code the server sent to that phone, as the SMS brings it (waits for it to come). */
    static String smsCode(String mobile) {
        // A one-element array, because the lambda can only set a value through an effectively
        // final reference.
        String[] code = new String[1];
        Phone.idleUntil(() -> {
            // Every matching row is read, so the last matching row in table order wins when the
            // code was sent more than once.
            for (Object row : Phone.backend().table("smscodes")) {
                if (mobile.equals(((JSONObject) row).getString("mobile"))) {
                    code[0] = ((JSONObject) row).getString("code");
                }
            }
            return code[0] != null;
        });
        return code[0];
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the view and waits for the toast it leads to. */
    static void tapUntilToast(Activity activity, int id, String toast) {
        activity.findViewById(id).performClick();
        // Compares only the latest toast. An earlier toast with the same text would end the wait
        // at once.
        Phone.idleUntil(() -> toast.equals(toast()));
    }
}
