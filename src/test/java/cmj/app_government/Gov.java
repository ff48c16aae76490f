package cmj.app_government;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cmj.baselibrary.dialog.WriteCommentDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Phone;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the government tests share: a seed user logged in as a login stores it, the next screen the app
 * started, the texts a screen shows, and the server's rows.
 */
final class Gov {

    static void login(String userid) {
        Phone.loginAs(userid);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the activity the app started last, as Android would. */
    static <T extends Activity> T open(Class<T> type) {
        return Phone.started(type).get();
    }

    static String texts(Activity activity) {
        return Phone.texts(activity.getWindow().getDecorView());
    }

    static void waitForText(View view, String text) {
        Phone.idleUntil(() -> Phone.texts(view).contains(text));
    }

    static void waitForText(Activity activity, String text) {
        waitForText(activity.getWindow().getDecorView(), text);
    }

    /** The text of the latest toast, a plain one or one with the government look (GovernToast). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View message = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_message);
        return message instanceof TextView ? ((TextView) message).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Writes in the WriteCommentDialog that the activity shows and taps send. */
    static void send(Activity activity, String comment) {
        activity.getFragmentManager().executePendingTransactions();
        Phone.idle(50);
        WriteCommentDialog dialog = null;
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof WriteCommentDialog) {
                dialog = (WriteCommentDialog) fragment;
            }
        }
        ((EditText) dialog.getDialog().findViewById(R.id.mEditText)).setText(comment);
        dialog.getDialog().findViewById(R.id.mSend).performClick();
    }

    static JSONArray table(String name) {
        return Phone.backend().table(name);
    }

    /** Gives the server that many copies of the collection's first row, the field at the value, while the job runs. */
    static void withRows(String name, String field, Object value, int count, Runnable job) {
        List<Object> copies = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            copies.add(((JSONObject) table(name).getJSONObject(0).clone()).fluentPut(field, value));
        }
        table(name).addAll(copies);
        try {
            job.run();
        } finally {
            table(name).removeIf(row -> copies.stream().anyMatch(copy -> copy == row));
        }
    }

    /** Scrolls the list to its end, so that it loads its later pages, until it shows that many rows. */
    static int scrollUntil(RecyclerView list, int rows) {
        Phone.idleUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() >= rows;
        });
        Phone.idle(500);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The rows of a server collection whose field has the value. */
    static JSONArray rows(String name, String field, Object value) {
        JSONArray rows = new JSONArray();
        for (Object row : table(name)) {
            if (String.valueOf(value).equals(((JSONObject) row).getString(field))) {
                rows.add(row);
            }
        }
        return rows;
    }
}
