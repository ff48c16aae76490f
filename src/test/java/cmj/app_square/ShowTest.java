/*
 * Covers the shows screens against the stub backend: posting with text, a picture and a topic, the
 * details with comments and likes, topic lists, reporting and deleting. Each test logs in a seed
 * user where needed, opens screens by route or builds the one the app started, drives views and
 * dialogs by id, and waits with Phone.idleUntil for server answers. Results are checked on screen
 * and in the backend's collections through row and count, whose snapshots also show that refused
 * input stored nothing. position and report are shared helpers; picture writes the image a picker
 * result hands back.
 */
package cmj.app_square;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.adapter.CommentAdapter;
import cmj.app_square.adapter.ShowAdapter;
import cmj.app_square.ui.ShowAddActivity;
import cmj.app_square.ui.ShowDetailsActivity;
import cmj.app_square.ui.ShowListActivity;
import cmj.app_square.ui.ShowTopicListActivity;
import cmj.app_square.ui.TopicDetailsActivity;
import cmj.baselibrary.adapter.AddImageAdapter;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.dialog.ReportDialog;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.Phone;

import static cmj.app_square.SquareScreens.app;
import static cmj.app_square.SquareScreens.count;
import static cmj.app_square.SquareScreens.holder;
import static cmj.app_square.SquareScreens.list;
import static cmj.app_square.SquareScreens.loginAs;
import static cmj.app_square.SquareScreens.nextStarted;
import static cmj.app_square.SquareScreens.open;
import static cmj.app_square.SquareScreens.row;
import static cmj.app_square.SquareScreens.started;
import static cmj.app_square.SquareScreens.tap;
import static cmj.app_square.SquareScreens.texts;
import static cmj.app_square.SquareScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * S3: shows: the list with its hot topics, posting a show with text and a picture, the details with
 * comments and likes, topics; and the rules these rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowTest {

    @Before
    public void setUp() {
        Phone.backend();
    }

    /** The position in the list's adapter (after its header) of that show. */
    private static int position(RecyclerView list, String showid) {
        // The show adapter's position 0 is its header, so data index i sits at adapter position i
        // + 1: the first show is tapped at 1. A missing show fails with its id.
        List<GetShowListResult> shows = ((ShowAdapter) list.getAdapter()).getData();
        for (int i = 0; i < shows.size(); i++) {
            if (showid.equals(shows.get(i).getShowid())) {
                return i + 1;
            }
        }
        throw new AssertionError("no show " + showid);
    }

    /** Picks the fourth reason in the report dialog the page shows, and sends it. */
    private static void report(Activity page) {
        // A short idle lets the report dialog fragment attach; it is found with the page's local
        // class name as its tag.
        Phone.idle(50);
        ReportDialog dialog = (ReportDialog) page.getFragmentManager().findFragmentByTag(page.getLocalClassName());
        RadioGroup reasons = dialog.getView().findViewById(R.id.mReasonGroup);
        // Index 3 is the fourth child; the tests expect the stored reason for it to be 广告骚扰.
        reasons.check(reasons.getChildAt(3).getId());
        dialog.getView().findViewById(R.id.mSure).performClick();
    }

    private static File picture() throws Exception {
        // Writes a blank 64 × 48 RGB PNG into the app's cache directory, so the picked file is a
        // real image the page can read and upload.
        File file = new File(app().getCacheDir(), "lake.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void aPostedShowWithAPictureAppearsAtTheTopOfTheList() throws Exception {
        loginAs("10001");
        ShowListActivity showList = open("jzrb://square/showlist", null, ShowListActivity.class);
        // Waits for four hot topics and at least four shows before tapping anything.
        RecyclerView topics = list(showList, R.id.mHotRecyclerView, 4);
        list(showList, R.id.mRecyclerView, 4);
        assertEquals(4, topics.getAdapter().getItemCount());
        assertTrue(texts(showList).contains("#晒晒荆州美食#\n#古城冬日#\n#随手拍#\n#我的读书时光#"));

        showList.findViewById(R.id.mRightImageView).performClick();
        ShowAddActivity add = started(ShowAddActivity.class);
        ((EditText) add.findViewById(R.id.mEditText)).setText("江津湖的冬天很安静");
        RecyclerView images = add.findViewById(R.id.mRecyclerView);
        tap(images, 0);
        // Tapping the first image slot asks for content with a result; the file's Uri is then
        // handed back as RESULT_OK against that same request intent.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        AddImageAdapter adapter = (AddImageAdapter) images.getAdapter();
        // The picture's url stays empty until the upload answers, then points under the backend's
        // files/ path.
        Phone.idleUntil(() -> adapter.getData().get(0).getUrl().length() > 0);
        String url = adapter.getData().get(0).getUrl();
        assertTrue(url, url.startsWith(Phone.backend().url() + "files/"));

        add.findViewById(R.id.mRightTextView).performClick();
        // A successful post finishes the page; the toast is read once it has.
        Phone.idleUntil(add::isFinishing);
        assertEquals("发表成功", toast());

        ShowListActivity again = open("jzrb://square/showlist", null, ShowListActivity.class);
        // Five items now, one more than before, with the new show first in the data.
        RecyclerView shows = list(again, R.id.mRecyclerView, 5);
        GetShowListResult top = ((ShowAdapter) shows.getAdapter()).getData().get(0);
        assertEquals("江津湖的冬天很安静", top.getNotes());
        assertEquals("荆州读者", top.getLocke());
        assertEquals(url, top.getImgs().get(0));
        assertTrue(texts(again).contains("荆州读者\n刚刚\n江津湖的冬天很安静"));
    }

    @Test
    public void anEmptyOrTooLongShowIsRefusedAndPostingNeedsALogin() {
        ShowAddActivity add = open("jzrb://square/showadd", null, ShowAddActivity.class);
        add.findViewById(R.id.mRightTextView).performClick();
        assertTrue(nextStarted().getComponent().getClassName().endsWith("LoginActivity"));

        loginAs("10001");
        // Snapshot of the shows collection's size, compared at the end to show that no refused
        // post was stored.
        int shows = Phone.backend().table("shows").size();
        add.findViewById(R.id.mRightTextView).performClick();
        Phone.idleUntil(() -> "说点什么或者配几张图吧".equals(toast()));
        // An empty post is refused with a toast and the page stays open.
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.mEditText)).setText(new String(new char[141]).replace('\0', '长'));
        add.findViewById(R.id.mRightTextView).performClick();
        // Checked without idling: the length refusal comes before any request.
        assertEquals("篇幅超越限制，精简一下再发表吧~", toast());
        assertEquals(shows, Phone.backend().table("shows").size());
    }

    @Test
    public void showDetailsShowCommentsAndALikeOrACommentChangesWhatTheServerAnswers() {
        loginAs("10001");
        ShowListActivity showList = open("jzrb://square/showlist", null, ShowListActivity.class);
        RecyclerView shows = list(showList, R.id.mRecyclerView, 4);
        tap(shows, position(shows, "103"));
        ShowDetailsActivity details = started(ShowDetailsActivity.class);
        // Three items: the header and two comments, which the adapter's data confirms once the
        // request answers.
        RecyclerView comments = list(details, R.id.mRecyclerView, 3);
        Phone.idleUntil(() -> ((CommentAdapter) comments.getAdapter()).getData().size() == 2);
        // Adapter position 1 is the first comment; its text includes the comment it replies to.
        String reply = Phone.texts(holder(comments, 1).itemView);
        assertTrue(reply, reply.contains("北京路那家老字号\n@荆州读者:看着就饿了，哪家店的？"));

        CheckedTextView praise = details.findViewById(R.id.one_zan);
        // The like count arrives from the server, so the wait is for non-empty text; one click
        // raises 5 to 6 and checks the view, and a second click is refused by a toast and leaves
        // 6.
        Phone.idleUntil(() -> praise.length() > 0);
        assertEquals("5", praise.getText().toString());
        praise.performClick();
        Phone.idleUntil(praise::isChecked);
        assertEquals("6", praise.getText().toString());
        praise.performClick();
        Phone.idleUntil(() -> "您已经点过赞了".equals(toast()));
        assertEquals("6", praise.getText().toString());

        details.findViewById(R.id.mAddComment).performClick();
        // After a short idle, the comment dialog is taken as the latest dialog shown.
        Phone.idle(50);
        Dialog write = ShadowDialog.getLatestDialog();
        ((EditText) write.findViewById(R.id.mEditText)).setText("鱼糕也很好吃，推荐");
        write.findViewById(R.id.mSend).performClick();
        Phone.idleUntil(() -> "评论成功".equals(toast()));
        // Success closes the comment dialog.
        assertFalse(write.isShowing());

        // the oldest comment (position 2 after the header) gets a like
        holder(comments, 2).itemView.findViewById(R.id.mSupportNum).performClick();
        // The like is checked in the backend: comment 501's support becomes 2.
        Phone.idleUntil(() -> row("showcomments", "commentid", "501").getIntValue("support") == 2);

        ShowDetailsActivity reopened = open("jzrb://square/showdetail?showid=103", null, ShowDetailsActivity.class);
        // Four items: the header and three comments, the new one first at position 1 and the liked
        // one last, at data index 2.
        RecyclerView newest = list(reopened, R.id.mRecyclerView, 4);
        Phone.idleUntil(() -> ((CommentAdapter) newest.getAdapter()).getData().size() == 3);
        String mine = Phone.texts(holder(newest, 1).itemView);
        assertTrue(mine, mine.contains("荆州读者\n刚刚\n鱼糕也很好吃，推荐"));
        assertEquals("2", ((CommentAdapter) newest.getAdapter()).getData().get(2).getSupport() + "");
        TextView likes = reopened.findViewById(R.id.one_zan);
        Phone.idleUntil(() -> likes.length() > 0);
        // The show's like count stays 6 and its comment count reads 3 after the one comment added.
        assertEquals("6", likes.getText().toString());
        assertEquals("3", ((TextView) reopened.findViewById(R.id.one_pinglun)).getText().toString());
    }

    @Test
    public void aShortCommentIsRefusedALikeWithoutALoginIsNotSentAndAReportedCommentIsStored() {
        // Opened without a login.
        ShowDetailsActivity details = open("jzrb://square/showdetail?showid=102", null, ShowDetailsActivity.class);
        Phone.idleUntil(() -> texts(details).contains("下雪后的东门城楼"));
        details.findViewById(R.id.one_zan).performClick();
        // Idles 300 ms, then checks the like count is still 3: a like without a login changes
        // nothing shown.
        Phone.idle(300);
        assertEquals("3", ((TextView) details.findViewById(R.id.one_zan)).getText().toString());

        loginAs("10002");
        details.findViewById(R.id.mAddComment).performClick();
        Phone.idle(50);
        Dialog write = ShadowDialog.getLatestDialog();
        ((EditText) write.findViewById(R.id.mEditText)).setText("好看");
        write.findViewById(R.id.mSend).performClick();
        // A two-character comment is refused at once; the dialog stays open and show 102 still has
        // one comment in the backend.
        assertEquals("再多说点什么吧", toast());
        assertTrue(write.isShowing());
        assertEquals(1, count("showcomments", "showid", "102"));

        // The dialog is closed first so the tap reaches the comment list; tapping the comment
        // opens a menu whose report item leads to the report dialog.
        write.dismiss();
        RecyclerView comments = list(details, R.id.mRecyclerView, 2);
        tap(comments, 1);
        Phone.idle(50);
        ShadowDialog.getLatestDialog().findViewById(R.id.mReport).performClick();
        report(details);
        Phone.idleUntil(() -> row("showcommentreports", "userid", "10002") != null);
        JSONObject reported = row("showcommentreports", "userid", "10002");
        // The stored report names the comment at data index 0, the one tapped at adapter position
        // 1.
        assertEquals(((CommentAdapter) comments.getAdapter()).getData().get(0).getCommentid(), reported.getString("commentid"));
        assertEquals("广告骚扰", reported.getString("reason"));
    }

    @Test
    public void topicsListTheirShowsAndAShowPostedFromATopicCountsInIt() {
        loginAs("10002");
        ShowListActivity showList = open("jzrb://square/showlist", null, ShowListActivity.class);
        // Waits for the hot topics before opening the full topic list.
        list(showList, R.id.mHotRecyclerView, 4);
        showList.findViewById(R.id.mShowTopicMore).performClick();
        ShowTopicListActivity topics = started(ShowTopicListActivity.class);
        RecyclerView topicList = list(topics, R.id.mRecyclerView, 5);
        assertTrue(texts(topics), texts(topics).contains("#古城冬日#\n讨论：1  创建：荆州日报"));

        tap(topicList, 1);
        TopicDetailsActivity topic = started(TopicDetailsActivity.class);
        // Two items: a header and the topic's one show, 102.
        RecyclerView shows = list(topic, R.id.mRecyclerView, 2);
        assertEquals(1, ((ShowAdapter) shows.getAdapter()).getData().size());
        assertEquals("102", ((ShowAdapter) shows.getAdapter()).getData().get(0).getShowid());
        assertTrue(texts(topic).contains("讨论: 1"));

        topic.findViewById(R.id.mWriteIB).performClick();
        ShowAddActivity add = started(ShowAddActivity.class);
        // The new show page opens with the topic filled in.
        assertEquals("#古城冬日#", ((TextView) add.findViewById(R.id.mTopic)).getText().toString());
        ((EditText) add.findViewById(R.id.mEditText)).setText("护城河结了薄冰");
        add.findViewById(R.id.mRightTextView).performClick();
        Phone.idleUntil(add::isFinishing);

        // The topic page is built directly with id 2 under its idKey extra; setup() runs it
        // through create, start and resume.
        Intent byId = new Intent(app(), TopicDetailsActivity.class).putExtra(TopicDetailsActivity.idKey, 2);
        TopicDetailsActivity reopened = Robolectric.buildActivity(TopicDetailsActivity.class, byId).setup().get();
        Phone.idleUntil(() -> texts(reopened).contains("讨论: 2"));
        shows = list(reopened, R.id.mRecyclerView, 3);
        // The stored notes carry the topic tag in front of the typed text, and the discussion
        // count rose to 2.
        assertEquals("#古城冬日#护城河结了薄冰", ((ShowAdapter) shows.getAdapter()).getData().get(0).getNotes());
    }

    @Test
    public void aTopicPickedInSelectModeGoesBackToTheNewShow() {
        loginAs("10001");
        ShowAddActivity add = open("jzrb://square/showadd", null, ShowAddActivity.class);
        add.findViewById(R.id.mTopicAdd).performClick();
        // The intent the topic button started for a result is used to build the topic list, so the
        // list runs in the mode that intent selects.
        Intent select = shadowOf(add).getNextStartedActivityForResult().intent;
        ShowTopicListActivity topics = Robolectric.buildActivity(ShowTopicListActivity.class, select).setup().get();
        RecyclerView topicList = list(topics, R.id.mRecyclerView, 5);
        tap(topicList, 0);
        // In that mode a tap finishes the list with RESULT_TOPIC_CODE; its result is then handed
        // back to the add page as if it had returned.
        assertTrue(topics.isFinishing());
        assertEquals(ShowTopicListActivity.RESULT_TOPIC_CODE, shadowOf(topics).getResultCode());
        shadowOf(add).receiveResult(select, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        assertEquals("#晒晒荆州美食#", ((TextView) add.findViewById(R.id.mTopic)).getText().toString());
    }

    @Test
    public void anothersShowIsReportedAndOnlyTheWritersOwnOffersDeleteWhichRemovesIt() {
        loginAs("10002");
        ShowListActivity showList = open("jzrb://square/showlist", null, ShowListActivity.class);
        RecyclerView shows = list(showList, R.id.mRecyclerView, 4);
        // Show 102 is not 10002's own: its menu hides delete and shows report.
        holder(shows, position(shows, "102")).itemView.findViewById(R.id.one_xiala).performClick();
        Phone.idle(50);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, menu.findViewById(R.id.mDelet).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.mReport).getVisibility());
        menu.findViewById(R.id.mReport).performClick();
        report(showList);
        Phone.idleUntil(() -> row("showreports", "showid", "102") != null);
        assertEquals("10002", row("showreports", "showid", "102").getString("userid"));
        assertEquals("广告骚扰", row("showreports", "showid", "102").getString("reason"));

        // Show 101 is 10002's own, so its menu shows delete.
        int mine = position(shows, "101");
        holder(shows, mine).itemView.findViewById(R.id.one_xiala).performClick();
        Phone.idle(50);
        menu = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.mDelet).getVisibility());
        menu.findViewById(R.id.mDelet).performClick();
        // Waits for the backend to drop the row, then for the list's data to lose it too.
        Phone.idleUntil(() -> row("shows", "showid", "101") == null);
        Phone.idleUntil(() -> ((ShowAdapter) shows.getAdapter()).getData().stream().noneMatch(s -> "101".equals(s.getShowid())));
        assertNull(row("shows", "showid", "101"));
        // Deleting a show leaves the user logged in.
        assertTrue(BaseApplication.getInstance().isLogin());
    }
}
