package cmj.app_mall;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mall.dialog.GoodsAttrDialog;
import cmj.app_mall.order.MakeSureOrderActivity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Phone;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the mall tests share: opening a screen by its route as the app does, a seed user, the server's
 * rows, the texts a view shows and the toast the screen showed.
 */
final class MallScreens {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the route as the app does and builds the activity it started. */
    static <T extends Activity> T open(String route, Class<T> type) {
        return Phone.open(route, null, type).get();
    }

    /** Builds the activity the app started last, which must be of that type. */
    static <T extends Activity> T started(Class<T> type) {
        return Phone.started(type).get();
    }

    /** Logged in as that seed user, stored as a login stores it. */
    static void loginAs(String userid) {
        Phone.loginAs(userid);
    }

    /** The server's row of a collection whose field has that value. */
    static JSONObject row(String table, String key, String value) {
        JSONObject row = Phone.backend().find(table, key, value);
        assertNotNull("no " + table + " row with " + key + " " + value, row);
        return row;
    }

    /** The texts the view shows, one a line. */
    static String texts(View view) {
        return Phone.texts(view);
    }

    /** Waits until the view shows that text. */
    static void waitFor(View view, String text) {
        try {
            // When the wait times out, the AssertionError is rethrown with every text the view
            // shows, to tell a wrong text from a slow one.
            Phone.idleUntil(() -> texts(view).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in:\n" + texts(view), e);
        }
    }

    /** Waits until an item of the list, laid out whole, shows that text. */
    static void waitForItem(RecyclerView list, String text) {
        try {
            Phone.idleUntil(() -> {
                // The list is laid out on every try, since items added after the last layout have
                // no views and so show no text.
                layout(list);
                return texts(list).contains(text);
            });
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in:\n" + texts(list), e);
        }
    }

    /** Lays the list out again, as a scroll would, so that new items have views. */
    static void layout(RecyclerView list) {
        // Exactly 1080 × 5000 px, taller than a screen, so more items get views at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }

    /** Taps the view that shows exactly that text (or the nearest one around it that takes taps). */
    static void click(View root, String text) {
        View view = Phone.find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text + " in:\n" + texts(root));
        }
        // Climbs to the nearest clickable ancestor; if none is clickable, the topmost view of the
        // tree is tapped.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The item of the list that shows that text. */
    static View item(RecyclerView list, String text) {
        // Only items that have views after this layout can be found; one further down the list
        // fails here.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The text must match whole, so a label needs its prefix too, as in 订单编号:.
            if (Phone.find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no item shows " + text + " in:\n" + texts(list));
    }

    /** The dialog fragment of that type the activity shows (the app's dialogs are platform fragments). */
    static <T extends android.app.DialogFragment> T dialog(Activity activity, Class<T> type) {
        // These are android.app dialog fragments, not androidx ones, so the activity's platform
        // FragmentManager is searched.
        Phone.idle(50);
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Waits until the app has started an activity of that type, and builds it. */
    static <T extends Activity> T waitStarted(Class<T> type) {
        Phone.idleUntil(() -> {
            // Peeks rather than takes the intent, so it stays queued for started.
            Intent next = shadowOf(app()).peekNextStartedActivity();
            return next != null && type.getName().equals(next.getComponent().getClassName());
        });
        return started(type);
    }

    /** On the attribute sheet the details page shows, picks the values and goes on to the confirm page. */
    static MakeSureOrderActivity choose(Activity details, String... values) {
        View sheet = dialog(details, GoodsAttrDialog.class).getView();
        // Values are tapped in the given order, then the sheet's buy button.
        for (String value : values) {
            click(sheet, value);
        }
        sheet.findViewById(R.id.goBuy).performClick();
        return started(MakeSureOrderActivity.class);
    }

    /** Submits the order, Alipay answering that the payment went through. */
    static void payWithAlipay(MakeSureOrderActivity confirm) {
        PayTask.setNextResultStatus("9000");
        confirm.findViewById(R.id.mSubmitOrder).performClick();
    }

    /** The newest order of the user on the server. */
    static JSONObject newestOrder(String userid) {
        // Stays null when the user has no orders. The highest orderid, compared as a long, counts
        // as newest.
        JSONObject newest = null;
        for (Object row : Phone.backend().table("mallorders")) {
            JSONObject order = (JSONObject) row;
            if (userid.equals(order.getString("userid")) && (newest == null || order.getLongValue("orderid") > newest.getLongValue("orderid"))) {
                newest = order;
            }
        }
        return newest;
    }

    /** The user's addresses on the server, as the mine address screens leave them: none, or one. */
    static void hasAddress(String userid, boolean one) {
        // All of the user's rows are removed first, so one means exactly one.
        Phone.backend().table("addresses").removeIf(row -> userid.equals(((JSONObject) row).getString("userid")));
        if (one) {
            // addressid is 200 plus the userid mod 100, so 10001 gives 201. The userid must parse
            // as an int.
            Phone.backend().table("addresses").add(new JSONObject(true).fluentPut("addressid", 200 + Integer.parseInt(userid) % 100)
                    .fluentPut("userid", userid).fluentPut("receivename", "王五").fluentPut("mobilephone", "13800000002").fluentPut("province", "湖北省")
                    .fluentPut("city", "荆州市").fluentPut("county", "沙市区").fluentPut("address", "江汉南路6号").fluentPut("isdefault", 1));
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits until the screen has shown that toast. */
    static void waitToast(String text) {
        try {
            // toast() is null until a toast is shown; text.equals(null) is false, so the wait goes
            // on.
            Phone.idleUntil(() -> text.equals(toast()));
        } catch (AssertionError e) {
            throw new AssertionError("no toast " + text + ", the last was " + toast(), e);
        }
    }

    static String toast() {
        // Only the latest toast. An older toast with the same text still matches until a newer one
        // replaces it.
        return ShadowToast.getTextOfLatestToast();
    }
}
