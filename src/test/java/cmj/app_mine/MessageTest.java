/*
 * Checks the mine tab's message badge, the counts on the notice screen, and deleting system
 * messages, measuring the lists against the stub server's sysnotices and sysnoticedels tables.
 * systemMessages opens the system list from the notice screen as a start for a result. It builds
 * that screen from the captured intent and waits until its adapter holds as many rows as shown
 * computes for the logged-in user. The captured intent is kept in request so the list's result can
 * later be handed back to the notice screen. Expected counts are derived from the server's tables,
 * not fixed.
 */
package cmj.app_mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.user.MessageNoticeActivity;
import cmj.app_mine.user.SystemMessageActivity;
import cmj.baselibrary.common.BaseApplication;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Phone;

import static cmj.app_mine.MineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * M8: the message notice from the mine tab with the server's new counts, the system messages (deleting
 * some or all); the lists of comments and likes it opens are in CollectTest.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Before
    public void setUp() {
        // Obtains the stub backend the tests read their expected counts from.
        Phone.backend();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The system messages the user has not deleted. */
    private static int shown(String userid) {
        // Counts only this user's deletion rows; e.g. 5 notices with 2 deletion rows for 10002
        // give 3 shown.
        int deleted = 0;
        for (Object row : Phone.backend().table("sysnoticedels")) {
            deleted += userid.equals(((JSONObject) row).getString("userid")) ? 1 : 0;
        }
        return Phone.backend().table("sysnotices").size() - deleted;
    }

    /**
     * Intent of the last for-result start of the system list, needed later to deliver its result
     * to the notice screen.
     */
    private Intent request;

    private SystemMessageActivity systemMessages(MessageNoticeActivity notice) {
        notice.findViewById(R.id.mSystemLayout).performClick();
        // Robolectric only records a for-result start, so the list screen is built by hand from
        // the recorded intent.
        request = shadowOf(notice).getNextStartedActivityForResult().intent;
        assertEquals(SystemMessageActivity.class.getName(), request.getComponent().getClassName());
        SystemMessageActivity messages = org.robolectric.Robolectric.buildActivity(SystemMessageActivity.class, request).setup().get();
        RecyclerView list = messages.findViewById(R.id.mRecyclerView);
        // The rows load from the server, so this waits until the adapter matches the server's
        // count for the current user.
        Phone.idleUntil(() -> list.getAdapter().getItemCount() == shown(BaseApplication.getInstance().getUserId()));
        return messages;
    }

    @Test
    public void theNoticeFromTheMineTabShowsTheNewMessagesAndReadingThemClearsTheCount() {
        loginAs("10003");
        int messages = Phone.backend().table("sysnotices").size();
        View tab = mineTab();
        TextView badge = tab.findViewById(R.id.mMineMessageNum);
        // The badge must read the notice count plus one; the extra one is the single like the
        // notice screen reports below.
        Phone.idleUntil(() -> String.valueOf(messages + 1).equals(badge.getText().toString()));
        tab.findViewById(R.id.mMineMessage).performClick();
        MessageNoticeActivity notice = started(MessageNoticeActivity.class);
        assertEquals(String.valueOf(messages), text(notice, R.id.mSystemNoticeNum));
        assertEquals("您收到" + messages + "新的消息", text(notice, R.id.mSystemMsg));
        assertEquals("您收到1新的点赞", text(notice, R.id.mSupportMsg));

        SystemMessageActivity list = systemMessages(notice);
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        assertEquals("系统将于12月12日凌晨2点至4点维护，期间暂停登录。",
                ((TextView) item(rows, 0).findViewById(R.id.mContent)).getText().toString());
        // Going back sets the list's result code; handing it to the notice screen with the saved
        // request is what hides the system count.
        list.onBackPressed();
        shadowOf(notice).receiveResult(request, shadowOf(list).getResultCode(), null);
        assertEquals(View.GONE, notice.findViewById(R.id.mSystemNoticeNum).getVisibility());

        // the server now counts only what came after the newest message read: the like is left
        TextView next = mineTab().findViewById(R.id.mMineMessageNum);
        // A fresh mine tab asks the server again; only the like is still unread, so the badge must
        // read 1.
        Phone.idleUntil(() -> "1".equals(next.getText().toString()));
    }

    @Test
    public void systemMessagesAreDeletedWhenChosenOrAllAtOnce() {
        loginAs("10002");
        MessageNoticeActivity notice = open("jzrb://mine/usernotice", null, MessageNoticeActivity.class);
        SystemMessageActivity list = systemMessages(notice);
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // Taken before any deletion so that each step can be checked as a difference.
        int before = shown("10002");

        // The title bar's right text switches the list to editing and shows the delete bar.
        list.findViewById(R.id.mRightTextView).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.mBottomLayout).getVisibility());
        // Deleting with nothing selected only toasts.
        list.findViewById(R.id.mClearOther).performClick();
        assertEquals("请选择需要删除的消息", toast());

        // Tapping a row in editing mode selects it, and the delete button shows the count.
        item(rows, 0).performClick();
        assertEquals("删除(1)", text(list, R.id.mClearOther));
        list.findViewById(R.id.mClearOther).performClick();
        // The adapter and the server table must both drop by exactly one.
        Phone.idleUntil(() -> rows.getAdapter().getItemCount() == before - 1);
        assertEquals(before - 1, shown("10002"));

        // Deleting all must empty the server's view for this user and then the list.
        list.findViewById(R.id.mClearAll).performClick();
        Phone.idleUntil(() -> shown("10002") == 0);
        Phone.idleUntil(() -> rows.getAdapter().getItemCount() == 0);
    }
}
