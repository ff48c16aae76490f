package cmj.app_mine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;

import com.alibaba.fastjson.JSONObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the mine tests share: opening a screen by its route as the app does, a seed user of the
 * server, the user's typing and the toast the screen showed.
 */
final class MineScreens {

    static Application app() {
        return RuntimeEnvironment.getApplication();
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

    /** The server's row of that user. */
    static JSONObject user(String userid) {
        for (Object row : Phone.backend().table("users")) {
            if (userid.equals(((JSONObject) row).getString("userid"))) {
                return (JSONObject) row;
            }
        }
        throw new AssertionError("no user " + userid);
    }

    /** Logged in as that seed user, stored as a login stores it. */
    static void loginAs(String userid) {
        BaseApplication.getInstance().setUserData(user(userid).toJavaObject(GetMemberMessageResult.class));
    }

    /** The code the server sent to that phone, as the SMS brings it (waits for it to come). */
    static String smsCode(String mobile) {
        String[] code = new String[1];
        Phone.idleUntil(() -> {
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
        Phone.idleUntil(() -> toast.equals(toast()));
    }
}
