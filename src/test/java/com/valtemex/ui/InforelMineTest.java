/*
 * Robolectric tests of the logged-in user's own item list (edit, pay, delete), a publisher's
 * statistics page and the report flow, each reached through InforelScreens routes after logging in
 * seed user 10001. The helpers row and text find a list row by its title and read that row's own
 * labels. The statistics helper opens an item's details and taps its publisher area, and count
 * reads a number from that page. The delete and report tests read a counter, act, then reopen the
 * statistics and compare, so they rely on the backend state each test starts from.
 */
package com.valtemex.ui;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valtemex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.Phone;

import static com.valtemex.ui.InforelScreens.login;
import static com.valtemex.ui.InforelScreens.open;
import static com.valtemex.ui.InforelScreens.started;
import static com.valtemex.ui.InforelScreens.texts;
import static com.valtemex.ui.InforelScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Phone.find;

/**
 * I2: my list (edit, pay, delete), a publisher's statistics, and reporting an item.
 */
// a tall screen: the lists show all their rows
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class InforelMineTest {
    /**
     * The application's shadow records activities started from a click, and the checks that a tap
     * opened nothing read it.
     */
    private Application app;

    @Before
    public void setUp() {
        Phone.backend();
        // No login happens here, so each test that needs a user calls login itself.
        app = RuntimeEnvironment.getApplication();
    }

    /** The row of my list that shows the title. */
    private static View row(Activity activity, String title) {
        // Waiting first makes sure the title is laid out; otherwise find could give null and the
        // climb below would fail on it.
        waitFor(activity.getWindow().getDecorView(), title);
        View view = find(activity.getWindow().getDecorView(), title);
        // Climbs from the title's text view until the parent is the RecyclerView, so the returned
        // view is the whole row and findViewById reaches that row's type, pay, edit and del views.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Looking up the id inside the row reads that row's label rather than the first view with this
     * id on the screen.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The statistics page of an item's publisher, as the item's details open it. */
    private static InforelMyStaticActivity statistics(int inforelId, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("inforelId", inforelId);
        InforelDetailsActivity details = open("jzrb://inforel/inforeldetails", bundle, InforelDetailsActivity.class);
        waitFor(details.getWindow().getDecorView(), title);
        // Waiting for the publisher mark 商家 as well as the title means the publisher area is
        // filled before userLayout is tapped.
        waitFor(details.getWindow().getDecorView(), "(商家)");
        details.findViewById(R.id.userLayout).performClick();
        InforelMyStaticActivity statistics = started(InforelMyStaticActivity.class);
        // The statistics counters are shown once the 发布记录 label with its opening bracket appears.
        Phone.idleUntil(() -> texts(statistics).contains("发布记录  ("));
        return statistics;
    }

    private static int count(InforelMyStaticActivity statistics, int id) {
        // Drops every non-digit and parses the rest, e.g. "发布记录  (12)" gives "12" and then 12; a
        // label with no digits would make parseInt throw.
        return Integer.parseInt(((TextView) statistics.findViewById(id)).getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void myListShowsEachStateAndEditingSendsTheNewTitleForReview() {
        login("10001");
        InforelMyListActivity mine = open("jzrb://inforel/inforelmylist", null, InforelMyListActivity.class);
        // Keeps the awaiting-payment row, because its pay button is tapped further down.
        View waiting = row(mine, "江陵县三室两厅出售");
        assertEquals("待支付", text(waiting, R.id.type));
        assertEquals("显示中", text(row(mine, "招聘餐厅服务员两名"), R.id.type));
        // The list is expected not to contain this title at all.
        assertFalse(texts(mine).contains("旧自行车转让"));

        // 待支付的可以去支付
        waiting.findViewById(R.id.pay).performClick();
        // A row awaiting payment leads to the pay page with the 5.00 fee.
        InforelPayActivity pay = started(InforelPayActivity.class);
        assertTrue(texts(pay).contains("本次发布需要支付5.00元"));

        View reviewing = row(mine, "双门冰箱转让");
        assertEquals("审核中", text(reviewing, R.id.type));
        reviewing.findViewById(R.id.edit).performClick();
        // The edit page is started for a result, so its intent is taken from the list's shadow and
        // the activity is built by hand from it.
        ShadowActivity.IntentForResult editIntent = shadowOf(mine).getNextStartedActivityForResult();
        InforelEditActivity edit = Robolectric.buildActivity(InforelEditActivity.class, editIntent.intent).setup().get();
        EditText title = edit.findViewById(R.id.title);
        // Waiting until the stored title is loaded stops the loaded value from replacing the new
        // title typed below.
        Phone.idleUntil(() -> "双门冰箱转让".equals(title.getText().toString()));
        // The class label joins the class and the subclass with "-".
        assertEquals("二手物品-家用电器", ((TextView) edit.findViewById(R.id.inforelClass)).getText().toString());
        title.setText("双门冰箱低价转让");
        edit.findViewById(R.id.inforelSubmit).performClick();
        Phone.idleUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Hands the edit page's result code and intent back to the list, because the edit activity
        // was built apart from it, and then idles so the list can refresh.
        shadowOf(mine).receiveResult(editIntent.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        Phone.idle(50);
        assertEquals("审核中", text(row(mine, "双门冰箱低价转让"), R.id.type));

        // A freshly opened list shows that the new title and state came back from the server and
        // not only from the old screen.
        InforelMyListActivity again = open("jzrb://inforel/inforelmylist", null, InforelMyListActivity.class);
        assertEquals("审核中", text(row(again, "双门冰箱低价转让"), R.id.type));
    }

    @Test
    public void deletingAnItemTakesItOutOfMyListAndCountsItInTheStatistics() {
        login("10001");
        // Item 3's publisher is the logged-in user, so these counters are the user's own: infor2
        // counts deleted items and infor1 published ones.
        InforelMyStaticActivity before = statistics(3, "招聘餐厅服务员两名");
        int deleted = count(before, R.id.infor2);
        int published = count(before, R.id.infor1);

        InforelMyListActivity mine = open("jzrb://inforel/inforelmylist", null, InforelMyListActivity.class);
        View doomed = row(mine, "九成新书架转让");
        // The RecyclerView is kept so the check after deleting looks in the same list the row was
        // in.
        RecyclerView list = (RecyclerView) doomed.getParent();
        doomed.findViewById(R.id.del).performClick();
        // The del button only opens a confirmation dialog, and the next assertion shows nothing is
        // removed before its positive button is pressed.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(mine).contains("九成新书架转让"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idleUntil(() -> "删除成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Phone.idle(50);
        assertNull(find(list, "九成新书架转让"));
        InforelMyListActivity again = open("jzrb://inforel/inforelmylist", null, InforelMyListActivity.class);
        waitFor(again.getWindow().getDecorView(), "招聘餐厅服务员两名");
        assertFalse(texts(again).contains("九成新书架转让"));

        InforelMyStaticActivity after = statistics(3, "招聘餐厅服务员两名");
        // Deleting moves one item from published to deleted, e.g. 5 published and 1 deleted become
        // 4 and 2.
        assertEquals(deleted + 1, count(after, R.id.infor2));
        assertEquals(published - 1, count(after, R.id.infor1));
        // The statistics page's del view opens a listing in which the deleted title appears.
        after.findViewById(R.id.del).performClick();
        Phone.idle(50);
        waitFor(after.getWindow().getDecorView(), "九成新书架转让");
    }

    @Test
    public void aReportWithAReasonAndAPictureIsCountedForThePublisher() throws Exception {
        login("10001");
        // infor3 is the publisher's report counter, read before item 7 is reported.
        int reported = count(statistics(7, "八成新电动车转让"), R.id.infor3);
        Bundle bundle = new Bundle();
        bundle.putInt("inforelId", 7);
        InforelDetailsActivity details = open("jzrb://inforel/inforeldetails", bundle, InforelDetailsActivity.class);
        waitFor(details.getWindow().getDecorView(), "八成新电动车转让");
        waitFor(details.getWindow().getDecorView(), "(商家)");
        details.findViewById(R.id.reportImg).performClick();
        InforelAddReportActivity report = started(InforelAddReportActivity.class);
        assertTrue(texts(report).contains("八成新电动车转让"));

        // Submitting with no reason chosen only shows a toast and starts nothing.
        report.findViewById(R.id.submit).performClick();
        Phone.idle(50);
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        RadioGroup reasons = report.findViewById(R.id.reasonGroup);
        // Picks the second reason in the group.
        reasons.getChildAt(1).performClick();
        ((EditText) report.findViewById(R.id.notes)).setText("要求先付定金");
        GridView pictures = report.findViewById(R.id.pictureGrid);
        // Tapping the first grid cell starts a gallery for a result, which is answered by hand
        // below with a temporary file's uri.
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult gallery = shadowOf(report).getNextStartedActivityForResult();
        File picture = File.createTempFile("chat", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(report).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The grid goes from 1 to 2 entries once the picked picture has been added.
        Phone.idleUntil(() -> pictures.getAdapter().getCount() == 2);

        report.findViewById(R.id.submit).performClick();
        Phone.idleUntil(report::isFinishing);
        InforelReportFinishActivity finish = started(InforelReportFinishActivity.class);
        // The finish page keeps its message in the public field msg.
        assertEquals("举报成功", finish.msg);
        finish.findViewById(R.id.next).performClick();
        started(InforelListActivity.class);

        // A report with a reason and a picture raises the counter by exactly one.
        assertEquals(reported + 1, count(statistics(7, "八成新电动车转让"), R.id.infor3));
    }

    @Test
    public void withoutALoginTheReportButtonOpensNothing() {
        // Without a login call the report tap starts no activity.
        Bundle bundle = new Bundle();
        bundle.putInt("inforelId", 1);
        InforelDetailsActivity details = open("jzrb://inforel/inforeldetails", bundle, InforelDetailsActivity.class);
        waitFor(details.getWindow().getDecorView(), "九成新华为手机低价转让");
        waitFor(details.getWindow().getDecorView(), "(商家)");
        details.findViewById(R.id.reportImg).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
