package cmj.app_mine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.SpUtil;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.ui.MainActivity;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the sign-in, gold mall, address, collection and message tests share: the mine tab of the
 * launcher, screens opened by route as the app opens them, the server's rows and the logged-in user.
 */
final class GoldScreens {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logged in as that seed user, stored as a login stores it (with the gold the server has now). */
    static void loginAs(String userid) {
        BaseApplication.getInstance().setUserData(row("users", "userid", userid).toJavaObject(GetMemberMessageResult.class));
    }

    /** The server's row of a collection whose key has that value. */
    static JSONObject row(String table, String key, Object value) {
        for (Object row : Phone.backend().table(table)) {
            if (String.valueOf(value).equals(((JSONObject) row).getString(key))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    static int gold(String userid) {
        return row("users", "userid", userid).getIntValue("gold");
    }

    /** The launcher's mine tab, as the user finds it after the start. */
    static View mineTab() {
        SpUtil.getInstance().put("versionCode", DensityUtils.getVersionCode(app()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(com.evvovo.R.id.mTabBar)).check(4);
        Phone.idle(100);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    /** Opens the route as the app does and builds the activity it started. */
    static <T extends Activity> T open(String route, Bundle bundle, Class<T> type) {
        assertTrue(UIRouter.getInstance().openUri(app(), route, bundle));
        return started(type);
    }

    /** Builds the activity the app started last, which must be of that type. */
    static <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list's row at that adapter position, scrolled into view. */
    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Phone.idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String texts(View view) {
        return Phone.texts(view);
    }
}
