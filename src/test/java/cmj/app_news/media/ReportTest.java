/*
 * Checks the reader-report screens against the stub backend. A report is written on the add page
 * opened from the list, with a picture delivered through a faked gallery result, then uploaded and
 * submitted. The form's checks are walked one refusal toast at a time. The tests also cover a
 * report's details and comment count, replying to and reporting a comment from the comment list,
 * and the search page's hot words and typed search. Each test acts through clicks and dialogs the
 * way a user would, then checks the backend's tables through MediaScreens.row or
 * Phone.backend().table. Every test ends logged out.
 */
package cmj.app_news.media;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.user.LoginActivity;
import cmj.app_news.R;
import cmj.app_news.adapter.CommentAdapter;
import cmj.app_news.adapter.ReportListAdapter;
import cmj.app_news.ui.report.AddReportActivity;
import cmj.app_news.ui.report.CommentListActivity;
import cmj.app_news.ui.report.ReportDetailsActivity;
import cmj.app_news.ui.report.ReportListActivity;
import cmj.app_news.ui.report.SearchActivity;
import cmj.baselibrary.adapter.AddImageAdapter;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetReportListResult;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.Phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * N10: readers' reports: sending one with a picture from the phone's gallery, the form's checks, the
 * list, a report's details and comments (reply, report a comment) and the search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ReportTest {

    @Before
    public void setUp() {
        // Calls Phone.backend() before any screen opens; the tests later read its tables, files
        // and url through it.
        Phone.backend();
    }

    @After
    public void tearDown() {
        // Clears the user data, so a login never carries into the next test.
        MediaScreens.logout();
    }

    private static ReportListActivity reportList() {
        // Opens the list by its route and returns the created activity.
        return MediaScreens.open("jzrb://news/reportlist", null, ReportListActivity.class).get();
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Titles in adapter order, used to find the newest report at index 0.
        for (GetReportListResult item : ((ReportListAdapter) list.getAdapter()).getData()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /** The add page, opened from the list as the app does, once it has its agreement. */
    private static AddReportActivity addReport() {
        // The add page is reached by the list's add button; started builds the activity that click
        // fired.
        reportList().findViewById(R.id.mAddReport).performClick();
        AddReportActivity add = MediaScreens.started(AddReportActivity.class).get();
        TextView hotline = add.findViewById(R.id.mPhone);
        // The hotline view only becomes enabled once the page has what it loads, so the form is
        // used only after that.
        Phone.idleUntil(() -> hotline.isEnabled());
        assertEquals("报料热线：0716-8886110", hotline.getText().toString());
        return add;
    }

    /**
     * Sets the text directly, with no key events; the form reads the fields when submit is
     * clicked.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void chooseType(AddReportActivity add, int index) {
        // the types come from the server: the picker opens once they have arrived
        Phone.idleUntil(() -> {
            // Each retry clicks the type field again; dialog() runs pending fragment transactions
            // first, so a picker opened by this click is already the latest dialog.
            add.findViewById(R.id.mTypeValues).performClick();
            Dialog shown = MediaScreens.dialog(add);
            // Only a showing dialog that has mLoopView counts, so another dialog, or none, keeps
            // the wait going.
            return shown != null && shown.isShowing() && shown.findViewById(R.id.mLoopView) != null;
        });
        // The picker is fetched again after the wait, since the lambda's dialog is not kept.
        Dialog dialog = MediaScreens.dialog(add);
        ((NumberPicker) dialog.findViewById(R.id.mLoopView)).setValue(index);
        // mSure confirms the picked index; in the first test index 1 shows "城市管理" on the form and
        // is sent as classid 2.
        dialog.findViewById(R.id.mSure).performClick();
    }

    private static void submit(AddReportActivity add) {
        // Submitting is the click on the title bar's right-hand text.
        add.findViewById(R.id.mRightTextView).performClick();
    }

    @Test
    public void aReportWithAPictureFromTheGalleryIsSentAndItsWriterSeesItInTheList() throws Exception {
        MediaScreens.loginAs("10002");
        AddReportActivity add = addReport();
        RecyclerView images = add.findViewById(R.id.mRecyclerView);
        AddImageAdapter adapter = (AddImageAdapter) images.getAdapter();
        // A click on the second cell of the image grid starts a pick for result, captured next
        // from the shadow activity.
        images.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // The picture bytes come from the backend's files, so the upload can be compared with them
        // byte for byte.
        byte[] picture = Phone.backend().files.get("atlas401-3.png");
        Uri uri = Uri.parse("content://media/external/images/media/77");
        // Registers the bytes under the content URI, so the app's content resolver can open that
        // URI as an input stream.
        shadowOf(add.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
        // Hands the pick's result back as if the gallery returned that URI with type image/png.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setDataAndType(uri, "image/png"));
        // The first image entry gets a URL once its upload finished, which is what the wait
        // watches.
        Phone.idleUntil(() -> adapter.getData().get(0).getUrl().length() > 0);
        File copy = new File(adapter.getData().get(0).getPath());
        // The picture is copied into picture_cache under the cache directory before upload.
        assertEquals(new File(add.getCacheDir(), "picture_cache"), copy.getParentFile());
        String uploaded = adapter.getData().get(0).getUrl();
        assertArrayEquals(picture, Files.readAllBytes(copy.toPath()));
        // Both the local copy and the file served at the uploaded URL hold exactly the gallery
        // bytes.
        assertArrayEquals(picture, new URL(uploaded).openStream().readAllBytes());

        type(add, R.id.mName, "王先生");
        type(add, R.id.mPhoneValues, "13800000002");
        type(add, R.id.mTitleValues, "荆州大道井盖松动");
        type(add, R.id.mContentValues, "荆州大道与北京路口有个井盖松动，车辆经过响声很大。");
        // Index 1 of the server's types, checked on the next line by its shown name.
        chooseType(add, 1);
        assertEquals("城市管理", ((TextView) add.findViewById(R.id.mTypeValues)).getText().toString());
        ((CheckBox) add.findViewById(R.id.mCheckBox)).setChecked(true);
        submit(add);
        // The page finishing is the sign the submission was accepted.
        Phone.idleUntil(add::isFinishing);
        assertEquals("报料发表成功，等待审核", MediaScreens.toast());
        JSONObject sent = MediaScreens.row("reports", "title", "荆州大道井盖松动");
        // The sent row keeps the uploaded URL in imgs and the chosen type as classid 2.
        assertEquals(uploaded, sent.getString("imgs"));
        assertEquals(2, sent.getIntValue("classid"));

        // A freshly opened list shows the new report first.
        RecyclerView list = reportList().findViewById(R.id.mRecyclerView);
        Phone.idleUntil(() -> !titles(list).isEmpty());
        assertEquals("荆州大道井盖松动", titles(list).get(0));
    }

    @Test
    public void theFormIsRefusedUntilAgreedAndFilledAsItChecksAndNeedsNoPicture() {
        // The report count is read first, to show later that refused submissions reached no
        // server.
        int reports = Phone.backend().table("reports").size();
        AddReportActivity add = addReport();
        // With nothing agreed or filled, the first refusal is the agreement one; the checks then
        // run name, phone, phone format, type, title, content.
        submit(add);
        assertEquals("同意相关协议方可发表报料", MediaScreens.toast());
        ((CheckBox) add.findViewById(R.id.mCheckBox)).setChecked(true);
        submit(add);
        assertEquals("请输入报料人姓名", MediaScreens.toast());
        type(add, R.id.mName, "李女士");
        submit(add);
        assertEquals("请输入报料人手机号", MediaScreens.toast());
        // "0716123" is not accepted as a mobile number, so the format check refuses it.
        type(add, R.id.mPhoneValues, "0716123");
        submit(add);
        assertEquals("请输入合法的手机号", MediaScreens.toast());
        type(add, R.id.mPhoneValues, "13800000003");
        submit(add);
        assertEquals("请选择报料类型", MediaScreens.toast());
        chooseType(add, 2);
        submit(add);
        assertEquals("请输入报料标题", MediaScreens.toast());
        type(add, R.id.mTitleValues, "北京路公交站牌被撞歪");
        submit(add);
        assertEquals("请输入报料内容", MediaScreens.toast());
        Phone.idle(200);
        // After idling, the reports table still has its starting size, so none of the refused
        // submissions was sent.
        assertEquals(reports, Phone.backend().table("reports").size());

        type(add, R.id.mContentValues, "北京路口的公交站牌被车撞歪了，存在安全隐患。");
        submit(add);
        Phone.idleUntil(add::isFinishing);
        // A report with no picture is still accepted, with no image in its imgs.
        assertEquals("", MediaScreens.row("reports", "title", "北京路公交站牌被撞歪").getString("imgs"));
    }

    @Test
    public void detailsShowTheReportAndItsFollowUpAndACommentJoinsItsComments() {
        // Logged in as 10003, whose locke is later checked on the new comment.
        MediaScreens.loginAs("10003");
        ReportDetailsActivity details = MediaScreens.open("jzrb://news/reportdetails?reportid=601", null, ReportDetailsActivity.class).get();
        // The title is looked up inside the RecyclerView, where the details are shown as list
        // content.
        TextView title = details.findViewById(R.id.mRecyclerView).findViewById(R.id.mTitle);
        TextView count = details.findViewById(R.id.mCommentsNum);
        Phone.idleUntil(() -> title.length() > 0);
        assertEquals("沙市区北京路路灯不亮", title.getText().toString());
        assertEquals("网友报料·城市管理", ((TextView) details.findViewById(R.id.mSourceAndType)).getText().toString());
        assertTrue(MediaScreens.texts(details).contains("经记者联系，路灯管理处已安排维修，预计本周内恢复。"));
        // The shown comment count before commenting, e.g. 4.
        int comments = Integer.parseInt(count.getText().toString());

        details.findViewById(R.id.mCommentsLayout).performClick();
        MediaScreens.send(details, "路灯已经亮了，谢谢记者跟进！");
        // The write dialog closing is taken as the sign that the comment was sent.
        Phone.idleUntil(() -> !MediaScreens.dialog(details).isShowing());

        // Opens the comment list from the details page; started builds it.
        details.findViewById(R.id.mCommentsViewLayout).performClick();
        CommentListActivity list = MediaScreens.started(CommentListActivity.class).get();
        CommentAdapter adapter = (CommentAdapter) ((RecyclerView) list.findViewById(R.id.mRecyclerView)).getAdapter();
        // One more comment than before, e.g. 4 becomes 5, with the new one at the top.
        Phone.idleUntil(() -> adapter.getData().size() == comments + 1);
        assertEquals("路灯已经亮了，谢谢记者跟进！", adapter.getData().get(0).getBodys());
        assertEquals(MediaScreens.row("users", "userid", "10003").getString("locke"), adapter.getData().get(0).getUserlocke());

        // A freshly opened details page shows the count from the server, now one higher.
        ReportDetailsActivity again = MediaScreens.open("jzrb://news/reportdetails?reportid=601", null, ReportDetailsActivity.class).get();
        TextView countAgain = again.findViewById(R.id.mCommentsNum);
        Phone.idleUntil(() -> String.valueOf(comments + 1).equals(countAgain.getText().toString()));
    }

    @Test
    public void aCommentIsAnsweredAndReportedFromTheCommentList() {
        MediaScreens.loginAs("10001");
        CommentListActivity list = MediaScreens.open("jzrb://news/reportcommentlist?id=601", null, CommentListActivity.class).get();
        RecyclerView comments = list.findViewById(R.id.mRecyclerView);
        CommentAdapter adapter = (CommentAdapter) comments.getAdapter();
        Phone.idleUntil(() -> !adapter.getData().isEmpty());
        // The first comment is kept so its commentid can be matched against the reply and the
        // report.
        GetCommentListResult first = adapter.getData().get(0);

        comments.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The menu dialog opened by the row click offers mReply, which leads to the write dialog
        // that send fills.
        MediaScreens.dialog(list).findViewById(R.id.mReply).performClick();
        MediaScreens.send(list, "同意，希望早点修好。");
        Phone.idleUntil(() -> MediaScreens.row("reportcomments", "bodys", "同意，希望早点修好。") != null);
        // The reply is stored with headid set to the answered comment's id.
        assertEquals(first.getCommentid(), MediaScreens.row("reportcomments", "bodys", "同意，希望早点修好。").getString("headid"));

        comments.findViewHolderForAdapterPosition(0).itemView.performClick();
        MediaScreens.dialog(list).findViewById(R.id.mReport).performClick();
        // Choosing mReport opens a second dialog with the reasons.
        Dialog reasons = MediaScreens.dialog(list);
        RadioGroup group = reasons.findViewById(R.id.mReasonGroup);
        // The third reason (child index 2) is checked; it is stored as reporttype 2.
        group.check(group.getChildAt(2).getId());
        reasons.findViewById(R.id.mSure).performClick();
        Phone.idleUntil(() -> MediaScreens.row("reportcommentreports", "commentid", first.getCommentid()) != null);
        JSONObject report = MediaScreens.row("reportcommentreports", "commentid", first.getCommentid());
        // The report row records the logged-in user and the chosen reason.
        assertEquals("10001", report.getString("userid"));
        assertEquals(2, report.getIntValue("reporttype"));
    }

    @Test
    public void commentingWithoutALoginOpensLogin() {
        ReportDetailsActivity details = MediaScreens.open("jzrb://news/reportdetails?reportid=602", null, ReportDetailsActivity.class).get();
        details.findViewById(R.id.mCommentsLayout).performClick();
        MediaScreens.send(details, "学校门口确实太堵了");
        // Without a login, sending a comment starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), MediaScreens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void searchShowsTheHotWordsAndFindsReportsByAHotWordOrATypedOne() {
        // The search page is opened by the list's right-hand icon.
        reportList().findViewById(R.id.mRightImageView).performClick();
        SearchActivity search = MediaScreens.started(SearchActivity.class).get();
        ViewGroup tags = search.findViewById(R.id.mTagLayout);
        // Hot words arrive from the server as tag views; at least three must be shown.
        Phone.idleUntil(() -> tags.getChildCount() >= 3);
        assertEquals("路灯", ((TextView) tags.getChildAt(0)).getText().toString());
        // The search count for the hot word is read before its tag is tapped.
        int searched = MediaScreens.row("reportkeywords", "searchkey", "拥堵").getIntValue("count");

        TextView jam = null;
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Keeps the last tag with that text; if none matches, jam stays null and the click
            // below throws, failing the test.
            jam = "拥堵".equals(((TextView) tags.getChildAt(i)).getText().toString()) ? (TextView) tags.getChildAt(i) : jam;
        }
        jam.performClick();
        Phone.idleUntil(() -> MediaScreens.texts(search).contains("荆州中学门口早高峰拥堵"));
        // Tapping a hot word searches for it and raises its stored count by exactly one.
        assertEquals(searched + 1, MediaScreens.row("reportkeywords", "searchkey", "拥堵").getIntValue("count"));

        EditText key = search.findViewById(R.id.mSearchET);
        key.setText("白鹭");
        // A typed search is started by the keyboard's search action, with no button.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Phone.idleUntil(() -> MediaScreens.texts(search).contains("江津湖畔飞来一群白鹭"));
        // The new results replace the earlier hot-word results on the page.
        assertFalse(MediaScreens.texts(search).contains("荆州中学门口早高峰拥堵"));
    }
}
