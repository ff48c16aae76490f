package cmj.app_news;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.adapter.CommentAdapter;
import cmj.app_news.adapter.NewsListAdapter;
import cmj.app_news.ui.news.NewsDeatailsActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.dialog.ShareDialogFragment;
import cmj.baselibrary.dialog.WriteCommentDialog;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.ui.AgreementActivity;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * N3: reading an article: its content from the server, hot comments and related news, font size,
 * collect, like, share and the original-text statement; what needs a login and what the server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsTest {
    private Application app;

    @Before
    public void setUp() {
        // Phone.backend() is called before the application is fetched and its return value is
        // dropped; later code reaches the backend through the same call.
        Phone.backend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Clears the user that login() stored through BaseApplication.getInstance(); a login left
        // from one test would otherwise still be in place for the next test's open().
        BaseApplication.getInstance().setUserData(null);
    }

    /**
     * Scans every row of the backend's users table and stores each row whose userid string equals
     * the argument as the current user, converted to GetMemberMessageResult. With no match nothing
     * is set and the test runs logged out; if several rows match, the last one wins.
     */
    static void login(String userid) {
        for (Object user : Phone.backend().table("users")) {
            if (userid.equals(((JSONObject) user).getString("userid"))) {
                BaseApplication.getInstance().setUserData(((JSONObject) user).toJavaObject(GetMemberMessageResult.class));
            }
        }
    }

    /** Opens an article by its route, as a news item does, and waits for the server's answer. */
    static NewsDeatailsActivity open(String newsid) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(UIRouter.getInstance().openUri(app, "jzrb://news/NewsDetailsVC?newsid=" + newsid, null));
        // The toast count is taken before the activity is built so that a toast raised while
        // loading also ends the wait, not only a filled title. Without it, open("9999") would wait
        // for a title that never comes.
        int toasts = ShadowToast.shownToastCount();
        NewsDeatailsActivity page = Robolectric.buildActivity(NewsDeatailsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Phone.idleUntil(() -> text(page, R.id.mNewsTitleTV).length() > 0 || ShadowToast.shownToastCount() > toasts);
        // Only a page that shows a title has its web view finished by hand; after a failed load
        // the page is returned as it is.
        if (text(page, R.id.mNewsTitleTV).length() > 0) {
            // the browser has drawn the article (Robolectric's WebView does not call back by itself)
            WebView web = articleView(page);
            shadowOf(web).getWebViewClient().onPageFinished(web, null);
            // A short idle lets whatever onPageFinished posts run before the caller starts
            // asserting.
            Phone.idle(50);
        }
        return page;
    }

    static String text(NewsDeatailsActivity page, int id) {
        // The cast fails if the id names a view that is not a TextView, and an id missing from the
        // layout gives a NullPointerException on getText.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static WebView articleView(NewsDeatailsActivity page) {
        try {
            // The test needs the activity's own WebView instance to read its loaded HTML and text
            // zoom, so it reads the private field named webView. A renamed field or refused access
            // surfaces as an AssertionError that wraps the cause.
            java.lang.reflect.Field web = NewsDeatailsActivity.class.getDeclaredField("webView");
            web.setAccessible(true);
            return (WebView) web.get(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Fragment> T dialog(NewsDeatailsActivity page, Class<T> type) {
        // Searches the framework fragment manager (android.app.Fragment, not androidx) and returns
        // the first fragment of the type. Callers click and idle first so that the dialog fragment
        // has been added, and the test fails when none is attached.
        for (Fragment fragment : page.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void articleShowsTheServersContentHotCommentsRelatedNewsAndTheOriginalStatement() {
        NewsDeatailsActivity page = open("1001");
        assertEquals("荆州古城墙东门段修缮完工", text(page, R.id.mNewsTitleTV));
        assertEquals("荆州日报 2026-12-10 08:30", text(page, R.id.mSourceAndTime));
        WebView web = articleView(page);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("修缮后的东门段将于本周末向市民开放") && html.contains("编辑：王敏"));

        assertEquals(View.VISIBLE, page.findViewById(R.id.mOriginal).getVisibility());
        page.findViewById(R.id.mOriginal).performClick();
        Intent original = shadowOf(app).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), original.getComponent().getClassName());
        assertEquals("8", original.getStringExtra("type"));

        // Related news is read from the adapter's data, which holds the server's items in order.
        RecyclerView related = page.findViewById(R.id.mRecyclerView);
        assertEquals("沙市区新增三处口袋公园", ((NewsListAdapter) related.getAdapter()).getData().get(0).title);
        // The related list is scrolled to its last item before the footer comment list is read.
        // The wait that follows covers comments arriving after the related news.
        related.scrollToPosition(related.getAdapter().getItemCount() - 1);
        Phone.idle(50);
        RecyclerView comments = page.findViewById(R.id.mFooterRecyclerView);
        Phone.idleUntil(() -> comments.getAdapter().getItemCount() > 0);
        GetCommentListResult hot = ((CommentAdapter) comments.getAdapter()).getData().get(0);
        assertEquals("城墙修好了，周末带孩子去走走。", hot.getBodys());
        assertEquals("沙市小王", hot.getUserlocke());
    }

    @Test
    public void chosenFontSizeEnlargesTheArticleAndIsKeptForTheNext() {
        NewsDeatailsActivity page = open("1002");
        page.findViewById(R.id.mFontSizeIB).performClick();
        // Tapping textView4 in the font dialog sets a text zoom of 143 and stores font size 20 in
        // BaseApplication. A different article opened afterwards shows 143 too, so the size is
        // read back from the stored value rather than kept per page.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView4).performClick();
        assertEquals(143, articleView(page).getSettings().getTextZoom());
        assertEquals(20, BaseApplication.getInstance().getFontSize());

        assertEquals(143, articleView(open("1010")).getSettings().getTextZoom());
    }

    @Test
    public void collectAndLikeChangeWhatTheServerAnswersNext() {
        login("10001");
        NewsDeatailsActivity page = open("1009");
        CheckBox collect = page.findViewById(R.id.mCollectBtn);
        assertFalse(collect.isChecked());
        collect.performClick();
        Phone.idleUntil(collect::isChecked);
        // Reopening 1009 builds a second activity, so its checked box reflects what the server
        // stored, not the first page's widget state.
        assertTrue(((CheckBox) open("1009").findViewById(R.id.mCollectBtn)).isChecked());

        String likes = text(page, R.id.mSupportNum);
        // The count is parsed by stripping every non-digit from the label. For example, 收到12次赞
        // gives 12, and the wait then expects the label rebuilt as 收到13次赞.
        int before = Integer.parseInt(likes.replaceAll("\\D", ""));
        page.findViewById(R.id.mSupportNews).performClick();
        Phone.idleUntil(() -> text(page, R.id.mSupportNum).equals("收到" + (before + 1) + "次赞"));
        NewsDeatailsActivity again = open("1009");
        assertEquals("收到" + (before + 1) + "次赞", text(again, R.id.mSupportNum));

        // Clicking the first page's checkbox again removes the collect, and a third open confirms
        // the server dropped it; the test ends with collect unchecked, as it began.
        collect.performClick();
        Phone.idleUntil(() -> !collect.isChecked());
        assertFalse(((CheckBox) open("1009").findViewById(R.id.mCollectBtn)).isChecked());
    }

    @Test
    public void aSharedArticleEarnsTheUserTheServersShareGold() {
        login("10001");
        // The same user object is read before sharing and again after the toast, so gold + 3
        // relies on the backend changing that row in place. For example, 120 gold before must read
        // 123 after.
        JSONObject user = Phone.backend().find("users", "userid", "10001");
        int gold = user.getIntValue("gold");
        NewsDeatailsActivity page = open("1002");
        page.findViewById(R.id.mShareBtn).performClick();
        Phone.idle(50);
        dialog(page, ShareDialogFragment.class).getView().findViewById(R.id.mWeChat).performClick();
        Phone.idleUntil(() -> "分享成功，+3金币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(gold + 3, user.getIntValue("gold"));
    }

    @Test
    public void collectAndCommentWithoutLoginLeadToTheLoginPageAndShortCommentsAreRefused() {
        NewsDeatailsActivity page = open("1002");
        // Not logged in, collect goes straight to the login screen without any request.
        page.findViewById(R.id.mCollectBtn).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith(".LoginActivity"));

        page.findViewById(R.id.mCommentsLayout).performClick();
        Phone.idle(50);
        WriteCommentDialog write = dialog(page, WriteCommentDialog.class);
        EditText input = write.getView().findViewById(R.id.mEditText);
        // The comment dialog checks the text before checking the login. Empty text and a single
        // character each raise their own toast and start no activity. Only the longer comment
        // reaches the login check and opens the login screen.
        write.getView().findViewById(R.id.mSend).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("好");
        write.getView().findViewById(R.id.mSend).performClick();
        assertEquals("再多说点什么吧", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        input.setText("公园建得真不错");
        write.getView().findViewById(R.id.mSend).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith(".LoginActivity"));
    }

    @Test
    public void aMissingArticleShowsTheServersMessageAndAClosedOneRefusesComments() {
        // Article 9999 does not exist, so open() returns on the server's toast instead of a title.
        open("9999");
        assertEquals("新闻不存在或已删除", ShadowToast.getTextOfLatestToast());

        NewsDeatailsActivity closed = open("1003");
        // Article 1003 loads normally, but its comment bar carries the closed-comments text.
        assertEquals("当前文章暂不支持评论", text(closed, R.id.mCommentsLayout));
    }
}
