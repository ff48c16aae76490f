/*
 * Drives the settings, feedback and ask-government screens that are opened from the mine tab,
 * using Robolectric and the Phone backend, whose tables the tests read to check what the app sent.
 * tapMenu builds MainActivity once per test instance, keeps the mine fragment's view in tab, and
 * clicks rows of its RecyclerView; started then picks up the screen that the click launched. Font
 * and push choices are checked on screen and also through BaseApplication and PushSettings.
 * Effects on the server are awaited with Phone.idleUntil before any table is read.
 */
package cmj.app_mine;

import android.app.DialogFragment;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.PushSettings;
import app.baselibrary.util.SpUtil;
import cmj.app_mine.user.AskGovermentActivity;
import cmj.app_mine.user.FeedbackActivity;
import cmj.app_mine.user.SystemSetActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernAddQuestion;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evvovo.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.Phone;

import static cmj.app_mine.MineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * M9: the settings reached from the mine tab (font size, push switch), feedback sent to the server,
 * the user's questions to government.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The mine fragment's root view. It is filled on the first tapMenu call of a test and reused
     * by later calls, so a second tapMenu does not build another MainActivity.
     */
    private View tab;

    @Before
    public void setUp() {
        Phone.backend();
        // Stores the app's current version code under "versionCode" before any MainActivity is
        // built in these tests.
        SpUtil.getInstance().put("versionCode", DensityUtils.getVersionCode(app()));
    }

    /** Taps the mine tab's menu row of that index. */
    private void tapMenu(int index) {
        if (tab == null) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((RadioGroup) main.findViewById(com.evvovo.R.id.mTabBar)).check(4);
            // Idles after checking the tab bar button with id 4, so the fragment it shows is
            // attached before the fragment list is searched.
            Phone.idle(100);
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // Keeps the view of the MineFragment found among the support fragments. If none is
                // found, tab stays null and the findViewById call below fails.
                if (fragment instanceof MineFragment) {
                    tab = fragment.getView();
                }
            }
        }
        RecyclerView list = tab.findViewById(R.id.mRecyclerView);
        // The adapter position is the menu index plus one, so tapMenu(4) clicks position 5.
        // Scrolling and idling first let that holder be laid out, because
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        list.scrollToPosition(index + 1);
        Phone.idle(50);
        list.findViewHolderForAdapterPosition(index + 1).itemView.performClick();
    }

    @Test
    public void theFontSizeAndThePushSwitchAreKept() {
        tapMenu(4);
        SystemSetActivity settings = started(SystemSetActivity.class);
        TextView font = settings.findViewById(R.id.mSystemFontMsg);
        assertEquals("中", font.getText().toString());
        settings.findViewById(R.id.mSystemFontLayout).performClick();
        settings.getFragmentManager().executePendingTransactions();
        DialogFragment pick = (DialogFragment) settings.getFragmentManager().findFragmentByTag(settings.getLocalClassName());
        ((ListView) pick.getDialog().findViewById(cmj.baselibrary.R.id.mListView)).setItemChecked(2, true);
        pick.getDialog().findViewById(cmj.baselibrary.R.id.mSure).performClick();
        assertEquals("大", font.getText().toString());
        assertEquals(18, BaseApplication.getInstance().getFontSize());

        CheckBox push = settings.findViewById(R.id.mSystemPushSwitch);
        boolean was = push.isChecked();
        settings.findViewById(R.id.mSystemPushLayout).performClick();
        // A tap on the whole row toggles push, so PushSettings must report the opposite of the
        // checkbox's earlier state.
        assertEquals(!was, PushSettings.isPushEnabled());
        // If the first tap left push off, a second tap turns it back on. Either way push ends
        // enabled before the notification case.
        if (!push.isChecked()) {
            settings.findViewById(R.id.mSystemPushLayout).performClick();
        }
        assertTrue(PushSettings.isPushEnabled());

        // with the phone's notifications off, turning push on asks for them first
        settings.findViewById(R.id.mSystemPushLayout).performClick();
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        // With notifications disabled through the NotificationManager shadow, this tap must leave
        // push off and show a dialog containing the checked text.
        settings.findViewById(R.id.mSystemPushLayout).performClick();
        // Flushes pending fragment transactions before the latest dialog is looked up.
        settings.getFragmentManager().executePendingTransactions();
        assertFalse(PushSettings.isPushEnabled());
        assertTrue(Phone.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请您帮小正开启通知权限"));
    }

    @Test
    public void feedbackIsSentToTheServerButNotEmpty() {
        loginAs("10002");
        tapMenu(4);
        SystemSetActivity settings = started(SystemSetActivity.class);
        settings.findViewById(R.id.mSystemFeedbackLayout).performClick();
        FeedbackActivity feedback = started(FeedbackActivity.class);
        View send = feedback.findViewById(R.id.mTopHeadView).findViewById(cmj.baselibrary.R.id.mRightTextView);
        // Sending an empty form must only produce the toast.
        send.performClick();
        assertEquals("请输入您的宝贵建议~", toast());

        type(feedback, R.id.content, "希望增加江陵县的新闻频道");
        type(feedback, R.id.mail, "reader@example.com");
        send.performClick();
        // The feedback activity finishing is used as the sign that the send completed.
        Phone.idleUntil(feedback::isFinishing);
        assertEquals("感谢您的反馈！", toast());
        JSONArray feedbacks = Phone.backend().table("feedbacks");
        // The last row is taken as the one just sent. This holds when the backend appends new rows
        // to the feedbacks table.
        JSONObject sent = feedbacks.getJSONObject(feedbacks.size() - 1);
        assertEquals("10002", sent.getString("userid"));
        assertEquals("希望增加江陵县的新闻频道", sent.getString("userfeedback"));
        assertEquals("reader@example.com", sent.getString("useremail"));
    }

    /**
     * Returns the titles of every questions row whose userid equals the given id, in table order,
     * or an empty list if the user has none.
     */
    private static List<String> questionsOf(String userid) {
        List<String> titles = new ArrayList<>();
        for (Object row : Phone.backend().table("questions")) {
            if (userid.equals(((JSONObject) row).getString("userid"))) {
                titles.add(((JSONObject) row).getString("title"));
            }
        }
        return titles;
    }

    /**
     * Reads the titles currently held in the page list's BaseQuickAdapter data, casting each item
     * to the question result type.
     */
    private static List<String> shown(AskGovermentActivity page) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData()) {
            titles.add(((cmj.baselibrary.data.result.GetGovernInsQuestionResult) item).getTitle());
        }
        return titles;
    }

    @Test
    public void myQuestionsToGovernmentAreTheServersQuestionsOfThisUser() {
        loginAs("10001");
        tapMenu(1);
        AskGovermentActivity page = started(AskGovermentActivity.class);
        // Waits until the list shows at least one question. If this user had none on the server,
        // the wait could never succeed.
        Phone.idleUntil(() -> !shown(page).isEmpty());
        List<String> mine = questionsOf("10001");
        // Equal size together with containsAll means the list shows exactly this user's titles, as
        // long as the titles are distinct.
        assertEquals(mine.size(), shown(page).size());
        assertTrue(shown(page).containsAll(mine));
        // containsAll of an empty list is true, so this check needs user 10002 to own at least one
        // question that is not shown.
        assertFalse(shown(page).containsAll(questionsOf("10002")));

        // a question the user asks the government is listed the next time
        ReqGovernAddQuestion question = new ReqGovernAddQuestion();
        // Uses the cid of the first question class and the ayid of the first agency, so both
        // backend tables must be non-empty.
        question.setCid(Phone.backend().table("questionclasses").getJSONObject(0).getIntValue("cid"));
        question.setAgid(Phone.backend().table("govagencies").getJSONObject(0).getIntValue("ayid"));
        question.setUserphone("13800000001");
        question.setTitle("荆北路口的红绿灯时间太短");
        question.setNotes("行人过马路来不及。");
        // Sends directly through the API client with a callback that ignores the result. The
        // request sets no user id, and the wait below checks that the row is stored under 10001.
        ApiClient.getApiClientInstance(app()).addGovernQuestion(question, new SimpleArrayCallBack<Object>(null, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }
        }));
        Phone.idleUntil(() -> questionsOf("10001").contains("荆北路口的红绿灯时间太短"));
        // Tapping the row again starts a fresh AskGovermentActivity, which loads its list anew.
        tapMenu(1);
        AskGovermentActivity again = started(AskGovermentActivity.class);
        Phone.idleUntil(() -> shown(again).contains("荆北路口的红绿灯时间太短"));
    }

    @Test
    public void theFeedbackHeaderShowsItsTextsInTheTitleBlack() {
        tapMenu(4);
        started(SystemSetActivity.class).findViewById(R.id.mSystemFeedbackLayout).performClick();
        View head = started(FeedbackActivity.class).findViewById(R.id.mTopHeadView);
        // getCurrentTextColor returns an ARGB int. As a Java int literal, 0xFF333333 is the same
        // negative value, so the comparison is exact for an opaque dark grey.
        assertEquals(0xFF333333, ((TextView) head.findViewById(cmj.baselibrary.R.id.mTitle)).getCurrentTextColor());
        assertEquals(0xFF333333, ((TextView) head.findViewById(cmj.baselibrary.R.id.mRightTextView)).getCurrentTextColor());
    }
}
