/*
 * Robolectric tests of a government info page opened by route with an infoid, its comments and its
 * picture viewer. Comments are written through WriteCommentDialog with Gov.send. They are checked
 * against the govinfocomments rows in Phone's backend, both as counts and as text in
 * InfoCommentListActivity. The viewer is reached by calling the page's CommonJS object, registered
 * as "onClick", the way page script would.
 */
package cmj.app_government;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cmj.app_government.common.CommonJS;
import cmj.app_government.ui.info.GovernInfoDetailActivity;
import cmj.app_government.ui.info.InfoCommentListActivity;
import cmj.app_government.ui.info.ScanGovernImageActivity;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G2: a piece of government information, its comments (read and write) and its pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoDetailTest {
    private Application app;

    @Before
    public void setUp() {
        Phone.backend();
        app = RuntimeEnvironment.getApplication();
    }

    private GovernInfoDetailActivity openInfo(int infoid) {
        // The infoid travels as a query parameter of the route.
        assertTrue(UIRouter.getInstance().openUri(app, "jzrb://government/goverment_info_dal?infoid=" + infoid, null));
        return Gov.open(GovernInfoDetailActivity.class);
    }

    @Test
    public void theInformationShowsItsCommentsAndACommentWrittenIsListedByTheServer() {
        Gov.login("10001");
        GovernInfoDetailActivity detail = openInfo(101);
        // The source and time line loads with the page data, so the checks below run only after it
        // arrives.
        Gov.waitForText(detail, "荆州市公安局 2026-12-09 08:30");
        assertEquals("荆州警方发布冬季道路交通安全提示", ((TextView) detail.findViewById(R.id.govern_mNewsTitleTV)).getText().toString());
        // Counted before writing, both to match the number shown and to check the new row.
        int comments = Gov.rows("govinfocomments", "infoid", 101).size();
        assertEquals(String.valueOf(comments), ((TextView) detail.findViewById(R.id.govern_mCommentsNum)).getText().toString());

        // Opens the comment dialog that Gov.send then fills and sends.
        detail.findViewById(R.id.govern_mCommentsLayout).performClick();
        Gov.send(detail, "雨雪天出行一定要慢一点");
        Phone.idleUntil(() -> "提交成功".equals(Gov.toast()));
        assertEquals(comments + 1, Gov.rows("govinfocomments", "infoid", 101).size());

        detail.findViewById(R.id.govern_mCommentsBtn).performClick();
        InfoCommentListActivity list = Gov.open(InfoCommentListActivity.class);
        // The new comment comes first, with its author name and the "刚刚" time label, as three
        // adjacent texts.
        Gov.waitForText(list, "荆州读者\n刚刚\n雨雪天出行一定要慢一点");
        assertTrue(Gov.texts(list).contains("沙市小王"));

        // 在评论页再写一条，下拉刷新后列出
        list.findViewById(R.id.govern_com_mSendTV).performClick();
        Gov.send(list, "已经转发给家里人了");
        // Waits for the server row first, so the refresh cannot load the list without the new
        // comment.
        Phone.idleUntil(() -> Gov.rows("govinfocomments", "infoid", 101).size() == comments + 2);
        ((RefreshLayout) list.findViewById(R.id.govern_com_mRefreshLayout)).autoRefresh();
        Gov.waitForText(list, "已经转发给家里人了");
    }

    @Test
    public void aLaterPageOfCommentsIsListedOnce() {
        // No login is needed to read comments; twenty extra rows for info 101 push the list past
        // its first page.
        Gov.withRows("govinfocomments", "infoid", 101, 20, () -> {
            int comments = Gov.rows("govinfocomments", "infoid", 101).size();
            Intent intent = new Intent(app, InfoCommentListActivity.class).putExtra(InfoCommentListActivity.commentListExtraKey, 101);
            InfoCommentListActivity list = Robolectric.buildActivity(InfoCommentListActivity.class, intent).setup().get();
            // Equality shows that no later page was appended twice.
            assertEquals(comments, Gov.scrollUntil(list.findViewById(R.id.govern_com_mRecyclerView), comments));
        });
    }

    @Test
    public void thePicturesOfThePageOpenInTheViewerAtTheOneTapped() {
        GovernInfoDetailActivity detail = openInfo(103);
        // The detail page's WebView is the first child of this layout.
        WebView web = (WebView) ((LinearLayout) detail.findViewById(R.id.govern_webLayout)).getChildAt(0);
        CommonJS page = (CommonJS) shadowOf(web).getJavascriptInterface("onClick");
        // Index 1 of two pictures; the viewer counts from 1, so it shows "2/2".
        page.goToScanImages(new String[]{"http://stub.local/img/gov/a.jpg", "http://stub.local/img/gov/b.jpg"}, 1);
        ScanGovernImageActivity viewer = Gov.open(ScanGovernImageActivity.class);
        assertTrue(Gov.texts(viewer).contains("2/2"));
    }

    @Test
    public void theViewerSavesThePictureShownEvenAfterItsCachedNameChanged() throws Exception {
        GovernInfoDetailActivity detail = openInfo(103);
        WebView web = (WebView) ((LinearLayout) detail.findViewById(R.id.govern_webLayout)).getChildAt(0);
        CommonJS page = (CommonJS) shadowOf(web).getJavascriptInterface("onClick");
        // Two local files, the second with a different extension, stand in the pager as its two
        // pictures.
        File gate = new File(app.getCacheDir(), "gate.png");
        File wall = new File(app.getCacheDir(), "wall.bin");
        Files.write(gate.toPath(), new byte[]{1});
        Files.write(wall.toPath(), new byte[]{2});
        page.goToScanImages(new String[]{gate.getPath(), wall.getPath()}, 0);
        ScanGovernImageActivity viewer = Gov.open(ScanGovernImageActivity.class);
        ((ViewPager) viewer.findViewById(R.id.mViewPager)).setCurrentItem(1);
        for (int i = 0; i < 2; i++) {
            // Resetting before each tap makes Gov.toast read only that tap's message.
            ShadowToast.reset();
            viewer.findViewById(R.id.mRightImageView).performClick();
            Phone.idle(50);
            // Both saves must name the file after the picture shown, with a .png name, even on the
            // second tap.
            assertEquals("wall.png", Gov.toast());
        }
        assertTrue(new File(Environment.getExternalStorageDirectory(), "wall.png").isFile());
    }

    @Test
    public void aCommentTooShortOrWithoutALoginIsNotSent() {
        // With no login, on info 102.
        GovernInfoDetailActivity detail = openInfo(102);
        // The source and time text appears only after the info loads, and the dialog is used after
        // that.
        Phone.idleUntil(() -> detail.findViewById(R.id.govern_mSourceAndTime) != null
                && ((TextView) detail.findViewById(R.id.govern_mSourceAndTime)).length() > 0);
        // A copy taken before any send, compared with the table at the end.
        JSONArray before = (JSONArray) Gov.table("govinfocomments").clone();
        detail.findViewById(R.id.govern_mCommentsLayout).performClick();
        Gov.send(detail, "");
        // An empty comment is refused first.
        assertEquals("评论内容不能为空", Gov.toast());
        Gov.send(detail, "好");
        // A single character is refused as too short.
        assertEquals("再多说点什么吧", Gov.toast());
        Gov.send(detail, "什么时候能查到考点？");
        // Valid text without a login starts LoginActivity instead of sending.
        assertTrue(Gov.nextStarted().getComponent().getClassName().endsWith("LoginActivity"));
        // Gives any request time to reach the server before the tables are compared.
        Phone.idle(200);
        assertEquals(before, Gov.table("govinfocomments"));
    }
}
