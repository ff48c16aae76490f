/*
 * Checks the analytics SDK by reading which events reached the server's events table and how many
 * rows DBAdapter keeps locally. With DataAnalySdkInit.timespan unset, each call posts its event at
 * once. With a timespan set, events are stored and go out together when the timer fires or
 * appcloseDateAnaly is called, and the close event is marked batch. Tests stop and restart the
 * server around calls to see what is kept or lost while it is unreachable. timespan is static, so
 * tearDown clears it and later tests start in immediate mode.
 */
package com.galvovex.sdk;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import androidx.viewpager.widget.ViewPager;

import app.baselibrary.util.DensityUtils;
import cmj.baselibrary.common.BaseApplication;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.R;
import com.evvovo.ui.GuideActivity;
import com.evvovo.ui.MainActivity;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * T1, the analytics SDK: events go to the server at once, or with a timespan wait in SQLite until the
 * timer or the app's close sends them as one batch.
 */
@RunWith(RobolectricTestRunner.class)
public class DataAnalySdkTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = Phone.backend();
        app = RuntimeEnvironment.getApplication();
        // Cleared under the table's own lock, because the server may be adding events from another
        // thread.
        synchronized (server.table("events")) {
            server.table("events").clear();
        }
    }

    @After
    public void tearDown() {
        DataAnalySdkInit.timespan = null;
    }

    /** The events of that name that reached the server. */
    private List<JSONObject> arrived(String event) {
        return EventMethods.arrived(server, event);
    }

    /**
     * Opens the SDK's local store afresh and closes it again, so each count reflects the rows
     * stored at that moment.
     */
    private int stored() {
        DBAdapter db = new DBAdapter(app).open();
        Cursor c = db.getAllContacts();
        int count = c.getCount();
        c.close();
        db.close();
        return count;
    }

    @Test
    public void agreeingOnTheGuideSendsTheAppStartWithTheDeviceAndLaterEventsFollowAtOnce() {
        // With no stored version code this starts the guide, and the guide's enter button is where
        // the first appinit is sent.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent guideIntent = shadowOf(app).getNextStartedActivity();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ((ViewPager) guide.findViewById(R.id.mViewPager)).setCurrentItem(2, false);
        Phone.idle(100);
        // Paging to the last guide page sends nothing yet.
        assertTrue(arrived("appinit").isEmpty());
        guide.findViewById(R.id.mEnter).performClick();

        JSONObject start = arrived("appinit").get(0);
        assertEquals("26222", start.getString("appid"));
        assertEquals(DensityUtils.getVersionName(app), start.getString("v"));
        assertEquals("Android", start.getString("os"));
        // Only the start event carries the screen size; the view event below has no w field.
        assertTrue(start.getIntValue("w") > 0 && start.getIntValue("h") > 0);
        assertFalse(start.getString("dev").isEmpty());

        new DataAnalySdkInit().articleviewDateAnaly("10001", "要闻", "1001", "");
        JSONObject view = arrived("articleview").get(0);
        assertEquals("10001", view.getString("uid"));
        assertEquals("要闻", view.getString("cname"));
        assertEquals("1001", view.getString("aid"));
        // Later events reuse the device id sent with the start.
        assertEquals(start.getString("dev"), view.getString("dev"));
        assertNull(view.get("w"));
    }

    @Test
    public void withATimespanEventsWaitInTheStoreWhileTheServerIsAwayAndTheAppsCloseSendsThem() throws Exception {
        // Sets up the third-party SDKs as the app does after the user agrees; the tests below
        // begin with this.
        BaseApplication.getInstance().initThirdPartySdk();
        // A span long enough that the timer does not fire during the test, so only appclose can
        // send the stored events.
        DataAnalySdkInit.timespan = "600000";
        DataAnalySdkInit sdk = new DataAnalySdkInit();
        // Cleared again because setting up the SDK may already have sent events.
        server.table("events").clear();
        server.stop();
        try {
            sdk.appinitDateAnaly("10001", "1.0", "");
            sdk.articlecommentDateAnaly("10001", "要闻", "1002", "");
            // With the server away, both events are kept, one row each.
            assertEquals(2, stored());
        } finally {
            server.restart();
        }
        // Restarting the server alone sends nothing; the stored events wait for the next batch.
        assertTrue(arrived("appinit").isEmpty());

        sdk.appcloseDateAnaly("10001");
        // The close empties the store, the server gets the stored start exactly once, and the
        // start still carries its screen size.
        assertEquals(0, stored());
        assertEquals(1, arrived("appinit").size());
        assertEquals("1002", arrived("articlecomment").get(0).getString("aid"));
        JSONObject close = arrived("appclose").get(0);
        assertEquals(true, close.get("batch"));
        assertEquals("26222", close.getString("appid"));
        assertTrue(arrived("appinit").get(0).getIntValue("w") > 0);
    }

    @Test
    public void theTimerSendsTheStoredEventsGroupedByKindWithTheirOwnFields() {
        BaseApplication.getInstance().initThirdPartySdk();
        // A short span lets the timer fire while the test idles.
        DataAnalySdkInit.timespan = "300";
        DataAnalySdkInit sdk = new DataAnalySdkInit();
        server.table("events").clear();
        sdk.appinitDateAnaly("", "1.0", "");
        sdk.articleclickDateAnaly("10001", "要闻", "1003", "7", "hot", "");
        // The keywords argument is JSON text and arrives at the server as a nested object.
        sdk.nofavarticleDateAnaly("10001", "1004", "8", "{\"tag\":\"体育\"}");
        // Waits until the timer has sent both stored kinds; the later close finds the store
        // already empty.
        Phone.idleUntil(() -> !arrived("nofavarticle").isEmpty() && !arrived("articleclick").isEmpty());
        sdk.appcloseDateAnaly("");

        JSONObject click = arrived("articleclick").get(0);
        assertEquals("7", click.getString("bid"));
        assertEquals("hot", click.getString("rt"));
        JSONObject nofav = arrived("nofavarticle").get(0);
        assertEquals("体育", nofav.getJSONObject("keywords").getString("tag"));
        assertEquals("8", nofav.getString("bid"));
        // An empty uid is left out of the event instead of being sent as an empty string.
        assertNull(arrived("appinit").get(0).get("uid"));
        assertEquals(0, stored());
    }

    @Test
    public void anEventSentAtOnceWhileTheServerIsAwayIsNotKept() throws Exception {
        BaseApplication.getInstance().initThirdPartySdk();
        // No timespan is set, so the share is sent at once.
        DataAnalySdkInit sdk = new DataAnalySdkInit();
        server.stop();
        String answer;
        try {
            answer = sdk.shareDateAnaly("10001", "要闻", "1005", "");
        } finally {
            server.restart();
        }
        // A failed immediate send returns the text "null" and stores nothing, so the share is lost
        // for good.
        assertEquals("null", answer);
        assertEquals(0, stored());
        sdk.appcloseDateAnaly("10001");
        assertEquals(1, arrived("appclose").size());
        assertTrue(arrived("articleshare").isEmpty());
    }

    @Test
    public void aBatchSentWhileTheServerIsAwayKeepsItsEventsForTheNextOne() throws Exception {
        BaseApplication.getInstance().initThirdPartySdk();
        DataAnalySdkInit.timespan = "600000";
        DataAnalySdkInit sdk = new DataAnalySdkInit();
        // A close sent while the server is away fails, and the store keeps both the comment and
        // the close for the next batch.
        server.stop();
        try {
            sdk.articlecommentDateAnaly("10001", "要闻", "1002", "");
            sdk.appcloseDateAnaly("10001");
        } finally {
            server.restart();
        }
        assertEquals(2, stored());
        sdk.appcloseDateAnaly("10001");
        // The next close with the server back empties the store, and the stored comment reaches
        // the server.
        assertEquals(0, stored());
        assertEquals("1002", arrived("articlecomment").get(0).getString("aid"));
    }
}
