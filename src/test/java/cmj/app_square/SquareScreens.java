package cmj.app_square;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Phone;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the square tests share: opening a screen by its route or as the app starts it, the server's
 * rows, a logged-in seed user, the texts a screen or its dialog shows and the last toast.
 */
final class SquareScreens {

    private SquareScreens() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the route as the app does and builds the activity it started. */
    static <T extends Activity> T open(String route, Bundle bundle, Class<T> type) {
        // Same path as a tapped link: the route goes through Phone and the activity it starts is
        // built.
        return Phone.open(route, bundle, type).get();
    }

    /** Builds the activity the app started last, which must be of that type. */
    static <T extends Activity> T started(Class<T> type) {
        return Phone.started(type).get();
    }

    static Intent nextStarted() {
        // Takes one intent off the started queue per call and returns null when none is left.
        // Callers dereference it, so a missing start fails the test.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The server's row of a collection whose key has that value. */
    static JSONObject row(String table, String key, String value) {
        return Phone.backend().find(table, key, value);
    }

    /** How many rows of a collection have that value under that key. */
    static int count(String table, String key, String value) {
        int count = 0;
        for (Object row : Phone.backend().table(table)) {
            // A row without the key yields null and is not counted. value must not be null.
            count += value.equals(((JSONObject) row).getString(key)) ? 1 : 0;
        }
        return count;
    }

    /** Logged in as that seed user, stored as a login stores it. */
    static void loginAs(String userid) {
        Phone.loginAs(userid);
    }

    static String texts(Activity activity) {
        return Phone.texts(activity.getWindow().getDecorView());
    }

    /** The texts of the dialog fragment the activity shows under that tag ("" when none). */
    static String dialog(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns "" while the fragment is absent, not a DialogFragment, has no dialog or is
        // hidden. idleUntil(length() > 0) therefore waits for it to show.
        return fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                && ((DialogFragment) fragment).getDialog().isShowing()
                ? Phone.texts(((DialogFragment) fragment).getDialog().getWindow().getDecorView()) : "";
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the list shows at least that many items. */
    static RecyclerView list(Activity activity, int id, int items) {
        RecyclerView list = activity.findViewById(id);
        // At least, not exactly, that many items. Also waits for the adapter to be set.
        Phone.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= items);
        return list;
    }

    /** The view holder at that adapter position, the list laid out there first. */
    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds laid-out holders. The list is scrolled there
        // and measured at exactly 1080×4000 px, and a position that still falls outside yields
        // null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Taps the list's item at that adapter position. */
    static void tap(RecyclerView list, int position) {
        // A null holder fails here with a NullPointerException.
        holder(list, position).itemView.performClick();
    }
}
