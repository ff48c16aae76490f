/*
 * Drives the news tab's channel manager under Robolectric against Phone's backend. Each test
 * starts MainActivity, opens ChannelTagActivity through the editor button, and edits the channel
 * list with clicks and drags. It then checks both the manager's own list and the tab titles of the
 * news ViewPager. startMain waits until the pager has pages and openManager waits until the
 * manager has its added channels, so later steps read filled views. The choice is written to
 * SpUtil under IntentKeys.NEWS_COLUMN_LIST, so a second startMain in the same test reads it the
 * way a restarted app would; tests that edit a backend row undo it in a finally block.
 */
package cmj.app_news;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.SpUtil;
import cmj.app_news.ui.news.ChannelTagActivity;
import cmj.baselibrary.constant.IntentKeys;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.ui.MainActivity;
import com.pelbelor.channeltagview.view.ChannelTagView;
import com.pelbelor.channeltagview.view.FloatTipHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import stubserver.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * N2: managing the channels of the news tab: remove, add, reorder; the choice is kept on the phone and
 * the news tab follows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelTagTest {
    private Application app;

    @Before
    public void setUp() {
        Phone.backend();
        app = RuntimeEnvironment.getApplication();
        // Storing the current version code under "versionCode" keeps MainActivity open; without it
        // MainActivity finishes and starts the guide, as AppStartTest shows.
        SpUtil.getInstance().put("versionCode", DensityUtils.getVersionCode(app));
    }

    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Waiting for an adapter with at least one page keeps tabs() and firstTitle() from reading
        // an empty pager.
        Phone.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        return main;
    }

    /**
     * Gives the page titles in pager order, formatted by List.toString (for example "[推荐, 荆州]"),
     * so an assertion compares the whole ordered list as one string.
     */
    private static String tabs(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles.toString();
    }

    /** Opens the channel manager from the news tab, as its button does. */
    private static ChannelTagActivity openManager(MainActivity main, ShadowActivity.IntentForResult[] request) {
        // Clicking the editor only records a start-for-result. The test takes that request, keeps
        // it in request[0] so the caller can later hand the result back with receiveResult, and
        // builds the manager from its intent.
        main.findViewById(R.id.mNewsTypeEditor).performClick();
        request[0] = shadowOf(main).getNextStartedActivityForResult();
        ChannelTagActivity manager = Robolectric.buildActivity(ChannelTagActivity.class, request[0].intent).setup().get();
        ChannelTagView channels = manager.findViewById(R.id.mChannelTagView);
        // The manager loads its channels after setup, so nothing may be found or clicked before
        // the added list is non-empty.
        Phone.idleUntil(() -> !channels.getAddedChannels().isEmpty());
        return manager;
    }

    /** The first news of the list that the news tab shows. */
    private static String firstTitle(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Looks among the child fragments of MainActivity's first fragment and takes the
        // NewsListFragment whose user-visible hint is set, that is the current page. It returns
        // null when the pager has no adapter, no list is visible or the list is empty, so
        // idleUntil can poll it.
        for (androidx.fragment.app.Fragment fragment : pager.getAdapter() == null ? new ArrayList<androidx.fragment.app.Fragment>()
                : ((androidx.fragment.app.Fragment) main.getSupportFragmentManager().getFragments().get(0)).getChildFragmentManager().getFragments()) {
            if (fragment instanceof cmj.app_news.ui.news.NewsListFragment && fragment.getUserVisibleHint()) {
                androidx.recyclerview.widget.RecyclerView list = fragment.getView().findViewById(R.id.mRecyclerView);
                List<?> data = ((cmj.app_news.adapter.NewsListAdapter) list.getAdapter()).getData();
                return data.isEmpty() ? null : ((cmj.baselibrary.data.result.GetNewsListResult) data.get(0)).title;
            }
        }
        return null;
    }

    private static void drag(ChannelTagView channels, String from, String onto) {
        // Runs pending work before the press so the channel views have screen positions to aim at.
        Phone.idle(50);
        // The long press starts the drag. A single ACTION_UP at the target's centre then drops it
        // there, with no MOVE events between.
        Phone.find(channels, from).performLongClick();
        View to = Phone.find(channels, onto);
        int[] at = new int[2];
        to.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        // Centre of the target, for example a left edge of 20 and a width of 80 give x = 20 + 40 =
        // 60.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + to.getWidth() / 2f, at[1] + to.getHeight() / 2f, 0);
        channels.dispatchTouchEvent(up);
        up.recycle();
    }

    /**
     * Titles of the manager's added channels in their current order.
     */
    private static String added(ChannelTagView channels) {
        List<String> titles = new ArrayList<>();
        channels.getAddedChannels().forEach(item -> titles.add(item.title));
        return titles.toString();
    }

    @Test
    public void removedAndReorderedChannelsAreKeptAndTheNewsTabFollows() {
        MainActivity main = startMain();
        assertEquals("[推荐, 荆州, 时政, 文旅, 图集, 视频]", tabs(main));
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        ChannelTagActivity manager = openManager(main, request);
        ChannelTagView channels = manager.findViewById(R.id.mChannelTagView);
        TextView edit = manager.findViewById(R.id.mRightTextView);

        // The first click enters edit mode and its label becomes 完成; the second click further down
        // ends editing and closes the manager.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        // In edit mode a click removes the added channel. The drag then puts 文旅 in front of 推荐, so
        // the six tabs become five with 文旅 first.
        Phone.find(channels, "时政").performClick();
        drag(channels, "文旅", "推荐");
        assertEquals("[文旅, 推荐, 荆州, 图集, 视频]", added(channels));
        edit.performClick();

        assertTrue(manager.isFinishing());
        // The prefix check pins only the first stored entry, not the whole JSON.
        assertEquals(4099, shadowOf(manager).getResultCode());
        assertTrue(SpUtil.getInstance().getString(IntentKeys.NEWS_COLUMN_LIST).startsWith("[{\"cateid\":6"));
        // Robolectric does not pass results between activities, so the test hands MainActivity the
        // manager's result code itself; only then does the news tab rebuild its pages.
        shadowOf(main).receiveResult(request[0].intent, 4099, null);
        Phone.idle(100);
        assertEquals("[文旅, 推荐, 荆州, 图集, 视频]", tabs(main));
        // The visible list changes with the new first tab, so it is polled until that tab's first
        // news item shows.
        Phone.idleUntil(() -> "2027荆州马拉松开始报名".equals(firstTitle(main)));
    }

    @Test
    public void eachDraggedChannelFloatsWhereItStandsAndNoneIsLeftWhenTheLastOneFades() {
        MainActivity main = startMain();
        ChannelTagActivity manager = openManager(main, new ShadowActivity.IntentForResult[1]);
        ChannelTagView channels = manager.findViewById(R.id.mChannelTagView);
        manager.findViewById(R.id.mRightTextView).performClick();
        Phone.idle(50);
        for (String title : new String[]{"文旅", "荆州"}) {
            // The screen position is taken before the long press so it can be compared with where
            // the floating copy was placed.
            View held = Phone.find(channels, title);
            int[] at = new int[2];
            held.getLocationOnScreen(at);
            held.performLongClick();
            // The float's layout params are read while it shows; they are compared after the
            // cancel and the 500 ms wait.
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) FloatTipHelper.floatView.getLayoutParams();
            channels.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
            Phone.idle(500);
            // The channel title is the failure message, so a mismatch names the channel. The float
            // must match the held view's x, y and width.
            assertEquals(title, at[0] + "," + at[1] + " " + held.getWidth(), params.x + "," + params.y + " " + params.width);
        }

        // The drop starts the fade of the float for 文旅, and the next long press comes before that
        // fade ends.
        drag(channels, "文旅", "推荐");
        // the next channel is pressed while the last one still fades out
        Phone.find(channels, "荆州").performLongClick();
        channels.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        Phone.idle(500);
        // After the overlapping press and cancel, no float may stay on screen.
        assertFalse(FloatTipHelper.isShowing());
    }

    @Test
    public void aRestartedAppKeepsTheChoiceAndARemovedChannelIsOfferedAgain() {
        MainActivity main = startMain();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        ChannelTagActivity manager = openManager(main, request);
        TextView edit = manager.findViewById(R.id.mRightTextView);
        edit.performClick();
        Phone.find(manager.findViewById(R.id.mChannelTagView), "时政").performClick();
        edit.performClick();

        // A second MainActivity stands for a restarted app; it reads the stored choice, so 时政 is
        // missing from the tabs.
        MainActivity restarted = startMain();
        assertEquals("[推荐, 荆州, 文旅, 图集, 视频]", tabs(restarted));
        manager = openManager(restarted, request);
        ChannelTagView channels = manager.findViewById(R.id.mChannelTagView);
        edit = manager.findViewById(R.id.mRightTextView);
        edit.performClick();
        // A removed channel is offered in the other list under the label "+ 时政"; clicking it in
        // edit mode appends it, so it becomes the last tab.
        Phone.find(channels, "+ 时政").performClick();
        edit.performClick();
        shadowOf(restarted).receiveResult(request[0].intent, 4099, null);
        Phone.idle(100);
        assertEquals("[推荐, 荆州, 文旅, 图集, 视频, 时政]", tabs(restarted));
    }

    @Test
    public void aChannelTheServerSendsWithoutAnIdIsListedInTheManager() {
        // The row has a parentid and a catename but no cateid; it is added to "newscates" and
        // removed again in finally.
        JSONObject special = new JSONObject();
        special.put("parentid", 0);
        special.put("catename", "专题");
        Phone.backend().table("newscates").add(special);
        try {
            ChannelTagActivity manager = openManager(startMain(), new ShadowActivity.IntentForResult[1]);
            assertTrue(added(manager.findViewById(R.id.mChannelTagView)).endsWith("专题]"));
            // the choice is kept, and the next start checks it against the server's channels
            TextView edit = manager.findViewById(R.id.mRightTextView);
            // Entering and leaving edit mode with no change still stores the list, and the next
            // startMain must keep 专题 as the last tab.
            edit.performClick();
            edit.performClick();
            assertTrue(tabs(startMain()).endsWith("专题]"));
        } finally {
            Phone.backend().table("newscates").remove(special);
        }
    }

    @Test
    public void aChannelTheServerRenamesKeepsItsPlaceInTheChoice() {
        MainActivity main = startMain();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        ChannelTagActivity manager = openManager(main, request);
        ChannelTagView channels = manager.findViewById(R.id.mChannelTagView);
        TextView edit = manager.findViewById(R.id.mRightTextView);
        edit.performClick();
        drag(channels, "荆州", "推荐");
        edit.performClick();

        JSONObject jingzhou = null;
        // Scans the backend rows for cateid 2 and changes that row in place, so the next start
        // sees the new name; finally restores the old one.
        for (Object row : Phone.backend().table("newscates")) {
            if (((JSONObject) row).getIntValue("cateid") == 2) {
                jingzhou = (JSONObject) row;
            }
        }
        jingzhou.put("catename", "荆州新闻");
        try {
            // The renamed channel keeps the front place the drag gave it and shows the server's
            // new name instead of the stored one.
            assertEquals("[荆州新闻, 推荐, 时政, 文旅, 图集, 视频]", tabs(startMain()));
        } finally {
            jingzhou.put("catename", "荆州");
        }
    }
}
