/*
 * Opens the activities list by its route, waits for its three rows and checks one row's title,
 * status and date range as rendered text. It then taps two rows and reads, in order, the intents
 * they started: one opens the lottery list, the other carries a web page path in its "message"
 * extra.
 */
package cmj.app_square;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.adapter.ActiveListAdapter;
import cmj.app_square.ui.ActiveListActivity;
import cmj.app_square.ui.LotteryListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Phone;

import static cmj.app_square.SquareScreens.list;
import static cmj.app_square.SquareScreens.nextStarted;
import static cmj.app_square.SquareScreens.open;
import static cmj.app_square.SquareScreens.tap;
import static cmj.app_square.SquareScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * S2: the activities list, its items opening their native page or their web page.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveListTest {

    @Before
    public void setUp() {
        Phone.backend();
    }

    @Test
    public void activitiesListShowsTheServersActivitiesAndOpensThem() {
        ActiveListActivity page = open("jzrb://square/activelist", null, ActiveListActivity.class);
        // Waits only for at least three items; the exact count is checked against the adapter's
        // data below.
        RecyclerView list = list(page, R.id.mRecyclerView, 3);
        String screen = texts(page);
        assertTrue(screen, screen.contains("荆州古城马拉松\n·报名中·\n活动时间: 2026.12.01-2026.12.31"));
        assertEquals(3, ((ActiveListAdapter) list.getAdapter()).getData().size());

        // schemepath: the native page; otherwise the activity's web page
        tap(list, 1);
        // nextStarted takes intents from the application's started-activity queue, so each tap's
        // intent is read before the next tap.
        assertEquals(LotteryListActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(list, 0);
        Intent web = nextStarted();
        assertTrue(web.getStringExtra("message").contains("/wap/marathon.html"));
    }
}
