/*
 * Tests of RecTracker, checked against the events table of the stub server. Without an interval
 * each event is posted at once. With an interval, events are kept in EventDatabase until the timer
 * or sendAppClose uploads them. setUp clears the events table and tearDown resets the static
 * interval, so one test's timed tracker cannot make a later test store events. stored counts the
 * rows still waiting.
 */
package com.zenteto.client;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import cmj.app_news.R;
import cmj.app_news.impl.AnalyticsTracker;
import cmj.app_news.ui.news.NewsDeatailsActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;

import com.alibaba.fastjson.JSONObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.EventMethods;
import stubserver.Phone;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * T2, the reading tracker: what the news screens report through AnalyticsTracker reaches the server at
 * once; with an interval the events wait in SQLite until the timer or the app's close uploads them.
 */
@RunWith(RobolectricTestRunner.class)
public class RecTrackerTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = Phone.backend();
        app = RuntimeEnvironment.getApplication();
        // 同意协议后的启动：初始化统计和推送
        BaseApplication.getInstance().initThirdPartySdk();
        // The table object itself is the lock, so clearing holds the same monitor as any code that
        // synchronizes on it.
        synchronized (server.table("events")) {
            server.table("events").clear();
        }
    }

    @After
    public void tearDown() {
        // interval is static, so it would otherwise carry into the next test.
        RecTracker.interval = null;
    }

    /** The events of that name that reached the server. */
    private List<JSONObject> arrived(String event) {
        return EventMethods.arrived(server, event);
    }

    private int stored() {
        // Opens a new connection on each call and closes both the cursor and the database, so the
        // count reflects what is written at that moment.
        EventDatabase db = new EventDatabase(app).open();
        Cursor c = db.queryAll();
        int count = c.getCount();
        c.close();
        db.close();
        return count;
    }

    /** A tracker with the app's key, sending every that many milliseconds. */
    private static RecTracker timedTracker(String interval) {
        // appKey is static as well and comes back as appid in every event.
        RecTracker.appKey = "YOUR_SOURCE_ID";
        RecTracker.interval = interval;
        return new RecTracker();
    }

    @Test
    public void readingANewsItemAndSharingItReachTheServerWithTheReadersId() {
        // Sets seed user 10001 as the app's user, so the events carry uid 10001.
        for (Object user : server.table("users")) {
            if ("10001".equals(((JSONObject) user).getString("userid"))) {
                BaseApplication.getInstance().setUserData(((JSONObject) user).toJavaObject(GetMemberMessageResult.class));
            }
        }
        assertTrue(UIRouter.getInstance().openUri(app, "jzrb://news/NewsDetailsVC?newsid=1001", null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDeatailsActivity.class.getName(), intent.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(NewsDeatailsActivity.class, intent).setup().get();
        // articleview is sent once the details page has loaded, so the test polls for it.
        Phone.idleUntil(() -> !arrived("articleview").isEmpty());

        JSONObject view = arrived("articleview").get(0);
        assertEquals("1001", view.getString("aid"));
        assertEquals("荆州", view.getString("cname"));
        assertEquals("10001", view.getString("uid"));
        assertEquals("YOUR_SOURCE_ID", view.getString("appid"));

        details.findViewById(R.id.mShareBtn).performClick();
        JSONObject share = arrived("articleshare").get(0);
        assertEquals("1001", share.getString("aid"));
        // Both events carry the same dev value.
        assertEquals(view.getString("dev"), share.getString("dev"));
    }

    @Test
    public void aGuestsCommentIsReportedWithoutAReaderId() {
        BaseApplication.getInstance().setUserData(null);
        AnalyticsTracker.trackComment("荆州", "1002");
        JSONObject comment = arrived("articlecomment").get(0);
        assertEquals("1002", comment.getString("aid"));
        // With no user set, the event carries no uid field at all.
        assertNull(comment.get("uid"));
    }

    @Test
    public void withAnIntervalEventsWaitInTheStoreWhileTheServerIsAwayAndTheAppsCloseUploadsThem() throws Exception {
        // 600000 ms is ten minutes, so the timer never fires during the test and only sendAppClose
        // uploads.
        RecTracker tracker = timedTracker("600000");
        server.stop();
        try {
            tracker.sendAppInit("10001", "1.0", "");
            tracker.sendArticleView("10001", "荆州", "1001", "");
            // With the server stopped, both events stay in the store: 2 rows.
            assertEquals(2, stored());
        } finally {
            server.restart();
        }
        assertTrue(arrived("appinit").isEmpty());

        // Closing uploads the stored events with the close event itself, marked batch true, and
        // leaves the store empty.
        tracker.sendAppClose("10001");
        assertEquals(0, stored());
        assertEquals("1001", arrived("articleview").get(0).getString("aid"));
        assertEquals(true, arrived("appclose").get(0).get("batch"));
        assertTrue(arrived("appinit").get(0).getIntValue("w") > 0);
    }

    @Test
    public void theTimerUploadsTheStoredEventsGroupedByKindWithTheirOwnFields() {
        // A 300 ms interval lets the timer upload while the test polls.
        RecTracker tracker = timedTracker("300");
        tracker.sendAppInit("", "1.0", "");
        tracker.sendArticleClick("10001", "荆州", "1003", "7", "hot", "");
        // The keywords string arrives at the server as a nested JSON object.
        tracker.sendNoFavArticle("10001", "1004", "8", "{\"tag\":\"体育\"}");
        Phone.idleUntil(() -> !arrived("nofavarticle").isEmpty() && !arrived("articleclick").isEmpty());
        tracker.sendAppClose("");

        JSONObject click = arrived("articleclick").get(0);
        assertEquals("7", click.getString("bid"));
        assertEquals("hot", click.getString("rt"));
        JSONObject nofav = arrived("nofavarticle").get(0);
        assertEquals("体育", nofav.getJSONObject("keywords").getString("tag"));
        assertEquals("YOUR_SOURCE_ID", nofav.getString("appid"));
        assertEquals(0, stored());
    }

    @Test
    public void anUploadWhileTheServerIsAwayKeepsItsEventsForTheNextOne() throws Exception {
        RecTracker tracker = timedTracker("600000");
        server.stop();
        try {
            tracker.sendArticleView("10001", "荆州", "1001", "");
            tracker.sendAppClose("10001");
        } finally {
            server.restart();
        }
        // The failed upload keeps the view and the close event as 2 rows, and the next close sends
        // them.
        assertEquals(2, stored());
        tracker.sendAppClose("10001");
        assertEquals(0, stored());
        assertEquals("1001", arrived("articleview").get(0).getString("aid"));
    }
}
