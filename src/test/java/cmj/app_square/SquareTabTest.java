/*
 * Drives the square tab under Robolectric against the StubServer that Phone.backend() starts, and
 * checks what the screens show and which screen or web page each tap starts. The first test
 * reaches the tab through MainActivity, after storing the version code so the guide is skipped.
 * The other two open SquareActivity directly by route through SquareScreens.open. Each tap is
 * followed at once by nextStarted or started, which read the intent that tap produced, so checks
 * follow taps in the order they were made.
 */
package cmj.app_square;

import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.SpUtil;
import cmj.app_square.ui.LotteryListActivity;
import cmj.app_square.ui.ServerListActivity;
import cmj.app_square.ui.ShowListActivity;
import cmj.app_square.ui.SquareActivity;

import com.evvovo.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Phone;

import static cmj.app_square.SquareScreens.app;
import static cmj.app_square.SquareScreens.list;
import static cmj.app_square.SquareScreens.nextStarted;
import static cmj.app_square.SquareScreens.open;
import static cmj.app_square.SquareScreens.started;
import static cmj.app_square.SquareScreens.tap;
import static cmj.app_square.SquareScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * S1: the square tab and its entries (channels, banners, services, the full service list).
 */
@RunWith(RobolectricTestRunner.class)
public class SquareTabTest {

    @Before
    public void setUp() {
        // Every test needs the backend running, because the square loads its channels, banners and
        // services from it.
        Phone.backend();
    }

    @Test
    public void squareTabShowsTheServersBannersChannelsAndServices() {
        // Storing the installed version code is what GuideActivity's enter button does, so
        // MainActivity shows its tabs instead of finishing into the guide.
        SpUtil.getInstance().put("versionCode", DensityUtils.getVersionCode(app()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(com.evvovo.R.id.mTabBar);
        // Child index 2 is the third tab, 广场, in the tab order AppStartTest checks.
        tabs.check(tabs.getChildAt(2).getId());
        // Runs pending work for a while so the square's views exist before they are searched.
        Phone.idle(100);
        RecyclerView channels = list(main, R.id.mChannelRV, 4);
        GridView services = main.findViewById(R.id.mServiceGV);
        // Waits for both the service adapter and one text served by the backend, so both answers
        // have arrived before the screen text is read.
        Phone.idleUntil(() -> services.getAdapter() != null && texts(main).contains("冬至摇汤圆活动上线"));

        String screen = texts(main);
        // The four channel titles must appear in this order, each on its own line of the joined
        // screen text.
        assertTrue(screen, screen.contains("话题\n摇一摇\n分类信息\n荆州天气"));
        // 11 services: the grid shows ten, the tenth is "more"
        assertEquals(10, services.getAdapter().getCount());

        // a channel whose jump is {"type":"showlist"} opens the show list
        tap(channels, 0);
        assertEquals(ShowListActivity.class.getName(), nextStarted().getComponent().getClassName());
        // a channel with a web address opens it in the app's web page
        tap(channels, 3);
        Intent web = nextStarted();
        // Web pages get their address inside the message extra, so only the page's path is looked
        // for.
        assertTrue(web.getStringExtra("message").contains("/wap/weather.html"));
    }

    @Test
    public void theMoreServiceOpensTheWholeListAndAServiceOpensItsPage() {
        // Opening the square route directly needs neither MainActivity nor the stored version
        // code.
        SquareActivity square = open("jzrb://square/square", null, SquareActivity.class);
        GridView services = square.findViewById(R.id.mServiceGV);
        Phone.idleUntil(() -> services.getAdapter() != null);
        // Position 9 is the tenth cell, the more entry counted in the first test; clicking a view
        // the adapter builds runs the handler the adapter set on it.
        services.getAdapter().getView(9, null, services).performClick();
        ServerListActivity all = started(ServerListActivity.class);
        GridView grid = all.findViewById(R.id.mServiceGV);
        // The full list shows all 11 services, so it has one cell more than the ten-cell square
        // grid.
        assertEquals(11, grid.getAdapter().getCount());

        // Index 10 is the eleventh service, which the square grid does not show.
        grid.getAdapter().getView(10, null, grid).performClick();
        assertTrue(nextStarted().getStringExtra("message").contains("/wap/parking.html"));
        // The square's own grid still works after the full list was opened; its first cell opens
        // the bus page.
        services.getAdapter().getView(0, null, services).performClick();
        assertTrue(nextStarted().getStringExtra("message").contains("/wap/bus.html"));
    }

    @Test
    public void theShakeEntryOpensTheLotteriesAndTheClassifiedChannelItsList() {
        SquareActivity square = open("jzrb://square/square", null, SquareActivity.class);
        RecyclerView channels = list(square, R.id.mChannelRV, 4);
        square.findViewById(R.id.mSquareShake).performClick();
        assertEquals(LotteryListActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Channel 2 is 分类信息, the third title checked in the first test, and it opens the list from
        // the classified-information module.
        tap(channels, 2);
        assertEquals(com.valtemex.ui.InforelListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
