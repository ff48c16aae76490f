package cmj.app_news;

import android.app.Application;
import android.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.adapter.CommentAdapter;
import cmj.app_news.ui.news.CommentListActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.dialog.CommentDialogFragment;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;

import com.alibaba.fastjson.JSONObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * N4: the comments of an article: hot and latest from the server, writing one, supporting one,
 * reporting one; writing needs a login and the code refuses empty and short comments.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {
    private Application app;

    @Before
    public void setUp() {
        Phone.backend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The no-login test depends on this: without it, a login from an earlier test would carry
        // over.
        BaseApplication.getInstance().setUserData(null);
    }

    /** Opens the comments of an article as its details page does. */
    private CommentListActivity open(String newsid) {
        // openUri must return true. Robolectric only records the started intent, which the next
        // line turns into a running activity.
        assertTrue(UIRouter.getInstance().openUri(app, "jzrb://news/commentlist?newsid=" + newsid + "&albumid=0", null));
        CommentListActivity page = Robolectric.buildActivity(CommentListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        // Waits until the list has items or the empty-state text is shown, so open also returns
        // for an article with no comments. It then idles a further 100 before returning.
        Phone.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                || Phone.texts(page.getWindow().getDecorView()).contains("暂无评论"));
        Phone.idle(100);
        return page;
    }

    private static List<GetCommentListResult> comments(CommentListActivity page) {
        return ((CommentAdapter) ((RecyclerView) page.findViewById(R.id.mRecyclerView)).getAdapter()).getData();
    }

    private static List<String> bodies(CommentListActivity page) {
        List<String> bodies = new ArrayList<>();
        comments(page).forEach(comment -> bodies.add(comment.getBodys()));
        return bodies;
    }

    private static View item(CommentListActivity page, int position) {
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        list.scrollToPosition(position);
        Phone.idle(50);
        // Scrolls and idles first, because findViewHolderForAdapterPosition returns null for
        // positions that are not laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Fragment> T dialog(CommentListActivity page, Class<T> type) {
        Phone.idle(50);
        for (Fragment fragment : page.getFragmentManager().getFragments()) {
            // Returns the first added fragment of the type and skips fragments that are not added.
            // If none is found, the test fails with AssertionError.
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static WriteCommentDialog writeDialog(CommentListActivity page) {
        page.findViewById(R.id.mSendTV).performClick();
        return dialog(page, WriteCommentDialog.class);
    }

    /**
     * Sets the text and presses send; callers then check toasts or the backend.
     */
    private static void send(WriteCommentDialog write, String text) {
        ((EditText) write.getView().findViewById(R.id.mEditText)).setText(text);
        write.getView().findViewById(R.id.mSend).performClick();
    }

    /**
     * Returns the newscomments row with that commentid, or null, so callers that read from it fail
     * when the comment was not stored.
     */
    private static JSONObject serverComment(String commentid) {
        for (Object row : Phone.backend().table("newscomments")) {
            if (commentid.equals(((JSONObject) row).getString("commentid"))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    @Test
    public void listShowsTheHotThenTheLatestCommentsOfTheServer() {
        CommentListActivity page = open("1001");
        List<GetCommentListResult> comments = comments(page);
        // Position 0 must hold the hot comment with 12 supports, and a latest comment must appear
        // further down the same list.
        assertEquals("城墙修好了，周末带孩子去走走。", comments.get(0).getBodys());
        assertEquals(12, comments.get(0).getSupport());
        assertEquals("沙市小王", comments.get(0).getUserlocke());
        assertTrue(bodies(page).contains("东门夜景灯光什么时候开？"));
        TextView name = item(page, 0).findViewById(R.id.mNameTV);
        assertEquals("沙市小王", name.getText().toString());
    }

    @Test
    public void aWrittenCommentAppearsInTheListAndTheServerKeepsIt() {
        NewsDetailsTest.login("10001");
        CommentListActivity page = open("1010");
        int before = comments(page).size();
        WriteCommentDialog dialog = writeDialog(page);
        send(dialog, "蜜柚今年特别甜，已经买了两箱");
        // Waits for exactly one more comment. After that the dialog must be closed and the new
        // comment must be first.
        Phone.idleUntil(() -> comments(page).size() == before + 1);
        assertFalse(dialog.isAdded());
        GetCommentListResult mine = comments(page).get(0);
        assertEquals("蜜柚今年特别甜，已经买了两箱", mine.getBodys());
        // The server row is found by the commentid the app shows, and it must carry the logged-in
        // user 10001.
        assertEquals("10001", serverComment(mine.getCommentid()).getString("userid"));

        CommentListActivity again = open("1010");
        int position = bodies(again).indexOf("蜜柚今年特别甜，已经买了两箱");
        // A freshly opened page must show the new comment under the user's display name.
        assertEquals("荆州读者", comments(again).get(position).getUserlocke());
    }

    @Test
    public void supportingACommentRaisesItsCountOnTheServerOnlyOnce() {
        NewsDetailsTest.login("10003");
        CommentListActivity page = open("1002");
        GetCommentListResult comment = comments(page).get(0);
        // The server's support count before the tap; the wait below requires exactly one more.
        int before = serverComment(comment.getCommentid()).getIntValue("support");
        item(page, 0).findViewById(R.id.mSupportNum).performClick();
        Phone.idleUntil(() -> serverComment(comment.getCommentid()).getIntValue("support") == before + 1);
        assertEquals(String.valueOf(before + 1), ((TextView) item(page, 0).findViewById(R.id.mSupportNum)).getText().toString());
        // A second tap on the same page must only show the refusal toast.
        item(page, 0).findViewById(R.id.mSupportNum).performClick();
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());

        CommentListActivity again = open("1002");
        int position = bodies(again).indexOf(comment.getBodys());
        // Counting toasts before the tap makes the wait require a new toast, not the one already
        // shown.
        int toasts = ShadowToast.shownToastCount();
        item(again, position).findViewById(R.id.mSupportNum).performClick();
        Phone.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        // After both refused taps, the server count must still be before + 1.
        assertEquals(before + 1, serverComment(comment.getCommentid()).getIntValue("support"));
    }

    @Test
    public void aReportedCommentReachesTheServerWithItsReason() {
        NewsDetailsTest.login("10001");
        CommentListActivity page = open("1001");
        int reports = Phone.backend().table("newscommentreports").size();
        item(page, 0).performClick();
        dialog(page, CommentDialogFragment.class).getView().findViewById(R.id.mReport).performClick();
        ReportDialog report = dialog(page, ReportDialog.class);
        RadioGroup reasons = report.getView().findViewById(R.id.mReasonGroup);
        // Picks the fourth reason, at index 3; its text must be stored as the report's reason.
        reasons.check(reasons.getChildAt(3).getId());
        report.getView().findViewById(R.id.mSure).performClick();
        Phone.idleUntil(() -> Phone.backend().table("newscommentreports").size() == reports + 1);
        // The new report is the row at the old table size, so with 4 rows before the report it is
        // read at index 4.
        JSONObject row = (JSONObject) Phone.backend().table("newscommentreports").get(reports);
        assertEquals(comments(page).get(0).getCommentid(), row.getString("commentid"));
        assertEquals("广告骚扰", row.getString("reason"));
    }

    @Test
    public void writingWithoutLoginSendsNothingAndEmptyOrShortCommentsAreRefused() {
        CommentListActivity page = open("1001");
        WriteCommentDialog dialog = writeDialog(page);
        // An empty text and a one-character text are each refused with their own toast, and
        // neither starts an activity.
        send(dialog, "");
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        send(dialog, "好");
        assertEquals("再多说点什么吧", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        int comments = Phone.backend().table("newscomments").size();
        // A valid comment without a login must add no row, even after idling 300, and must still
        // start no activity.
        send(dialog, "城墙周末开放几点关门？");
        Phone.idle(300);
        assertEquals(comments, Phone.backend().table("newscomments").size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aReplyIsAddedAndTheCommentItAnswersStaysAsItWas() {
        NewsDetailsTest.login("10001");
        CommentListActivity page = open("1001");
        GetCommentListResult answered = comments(page).get(0);
        String body = answered.getBodys();
        int before = comments(page).size();
        item(page, 0).performClick();
        dialog(page, CommentDialogFragment.class).getView().findViewById(R.id.mReply).performClick();
        send(dialog(page, WriteCommentDialog.class), "同去同去，城墙上看江景");
        // A reply adds exactly one item. The answered comment object keeps its body unchanged, and
        // the reply text appears in the list.
        Phone.idleUntil(() -> comments(page).size() == before + 1);
        assertEquals(body, answered.getBodys());
        assertTrue(bodies(page).contains("同去同去，城墙上看江景"));
    }
}
