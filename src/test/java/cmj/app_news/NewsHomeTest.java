/*
 * Drives the news tab of MainActivity under Robolectric against the backend reached through Phone.
 * start() builds the activity, finds its ViewPager and waits until the first channel's list has
 * more than five rows. list() moves the pager to a page and returns the RecyclerView of the
 * NewsListFragment whose user-visible hint is set. open() clicks a row found by its title and
 * returns the intent it started. The tests cover channel titles, banner, notices, the place panel,
 * load more and refresh, each item kind's target screen, and retrying after the backend is stopped
 * and restarted.
 */
package cmj.app_news;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.SpUtil;
import cmj.app_news.adapter.NewsListAdapter;
import cmj.app_news.ui.live.LiveDetailsActivity;
import cmj.app_news.ui.news.AltasActivity;
import cmj.app_news.ui.news.BottomPlaceFragment;
import cmj.app_news.ui.news.NewsDeatailsActivity;
import cmj.app_news.ui.news.NewsFragment;
import cmj.app_news.ui.news.NewsListFragment;
import cmj.app_news.ui.news.SpecialTopicActivity;
import cmj.app_news.ui.news.VideoDetailsActivity;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.evvovo.ui.MainActivity;
import com.evvovo.ui.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * N1: the news tab of the main screen, its channels, lists with banner, notices and places, refresh,
 * load more, and the screens its items open.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsHomeTest {
    private Application app;
    private MainActivity main;
    private ViewPager pager;

    @Before
    public void setUp() {
        Phone.backend();
        app = RuntimeEnvironment.getApplication();
        // Stores the app's own version code under versionCode before any MainActivity is built, so
        // the stored value matches the running one.
        SpUtil.getInstance().put("versionCode", DensityUtils.getVersionCode(app));
    }

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = main.findViewById(R.id.viewpager);
        // The first page from the server holds ten items (see the first test), so more than five
        // rows means the list has been filled.
        Phone.idleUntil(() -> pager.getAdapter() != null && list(0).getAdapter().getItemCount() > 5);
    }

    /** The list of the channel at that page of the news tab. */
    private RecyclerView list(int page) {
        // Moving without animation and then idling lets the pager make the chosen channel visible.
        // The user-visible hint separates it from neighbouring channel fragments that the pager
        // keeps attached.
        pager.setCurrentItem(page, false);
        Phone.idle(50);
        // Channel fragments are children of NewsFragment, so they are searched in its child
        // fragment manager rather than the activity's.
        for (Fragment fragment : newsFragment().getChildFragmentManager().getFragments()) {
            if (fragment instanceof NewsListFragment && fragment.getUserVisibleHint()) {
                return fragment.getView().findViewById(R.id.mRecyclerView);
            }
        }
        throw new AssertionError("no list on page " + page);
    }

    private NewsFragment newsFragment() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewsFragment) {
                return (NewsFragment) fragment;
            }
        }
        throw new AssertionError("no news tab");
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // The adapter's data holds news items only, without header views such as the banner.
        // Indexes here must be shifted by getHeaderLayoutCount() to become RecyclerView positions.
        for (GetNewsListResult item : ((NewsListAdapter) list.getAdapter()).getData()) {
            titles.add(item.title);
        }
        return titles;
    }

    private Intent open(RecyclerView list, String title) {
        NewsListAdapter adapter = (NewsListAdapter) list.getAdapter();
        // Adapter positions count header views first. With one header, the title at data index 0
        // sits at position 1.
        int position = titles(list).indexOf(title) + adapter.getHeaderLayoutCount();
        // Scrolling first and idling gives the target row a view holder;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        list.scrollToPosition(position);
        Phone.idle(50);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void newsTabShowsTheServersChannelsAndTheRecommendedListWithBannerNoticesAndPlaces() {
        start();
        List<String> channels = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            channels.add(pager.getAdapter().getPageTitle(i).toString());
        }
        assertEquals("[推荐, 荆州, 时政, 文旅, 图集, 视频]", channels.toString());

        RecyclerView list = list(0);
        assertEquals(10, titles(list).size());
        assertEquals("荆州古城墙东门段修缮完工", titles(list).get(0));
        Banner banner = list.getRootView().findViewById(R.id.mBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ViewFlipper notices = list.getRootView().findViewById(R.id.mNoticeLayout);
        assertEquals("市政府召开第十二次常务会议", ((TextView) notices.getChildAt(0).findViewById(R.id.mTitle)).getText().toString());

        TextView placeTitle = main.findViewById(R.id.mBottomTItle);
        // The place title only turns to 身边 once its data has arrived, so the tip is clicked after
        // that, and a longer idle lets the panel attach.
        Phone.idleUntil(() -> "身边".equals(placeTitle.getText().toString()));
        main.findViewById(R.id.mBottomTip).performClick();
        Phone.idle(100);
        BottomPlaceFragment place = null;
        for (Fragment fragment : newsFragment().getChildFragmentManager().getFragments()) {
            // Keeps the first BottomPlaceFragment met if more than one is attached.
            if (fragment instanceof BottomPlaceFragment && place == null) {
                place = (BottomPlaceFragment) fragment;
            }
        }
        assertEquals("沙市区新增三处口袋公园", ((TextView) place.getView().findViewById(R.id.title0)).getText().toString());
        place.getView().findViewById(R.id.itemLayout0).performClick();
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDeatailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1002", article.getStringExtra("newsid"));
    }

    @Test
    public void loadMoreAddsTheNextPageAndRefreshStartsOver() {
        start();
        RecyclerView list = list(0);
        // Scrolling to the last row loads the next page, which adds three items to the first ten,
        // so the thirteenth title sits at index 12.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Phone.idleUntil(() -> titles(list).size() == 13);
        assertEquals("监利稻虾共作带动农民增收", titles(list).get(12));

        ((RefreshLayout) list.getParent()).autoRefresh();
        Phone.idleUntil(() -> titles(list).size() == 10);
    }

    @Test
    public void aChannelShowsItsOwnNewsAndBanner() {
        start();
        // Page 1 is the second channel title, 荆州, and its list comes from its own request; the
        // first wait in start() only covered page 0.
        RecyclerView list = list(1);
        Phone.idleUntil(() -> titles(list).size() == 5);
        assertEquals("[荆州古城墙东门段修缮完工, 沙市区新增三处口袋公园, 江陵蜜柚喜获丰收, 公安县高铁站主体完工, 监利稻虾共作带动农民增收]",
                titles(list).toString());
        Banner banner = list.getRootView().findViewById(R.id.mBanner);
        Phone.idleUntil(() -> banner.getVisibility() == View.VISIBLE);
    }

    @Test
    public void itemsOpenTheirArticleVideoAtlasLiveSpecialOrWebPage() {
        start();
        RecyclerView list = list(0);
        // Each item kind starts its own activity with its own extra: newsid for an article, a JSON
        // string under data for a video, id for atlas and special topic, liveid for a live, and
        // message carrying the page URL for a web item.
        Intent article = open(list, "荆州古城墙东门段修缮完工");
        assertEquals(NewsDeatailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1001", article.getStringExtra("newsid"));

        Intent video = open(list, "视频：荆州长江大桥夜景");
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("data").contains("\"videoid\":\"301\""));

        Intent atlas = open(list, "图集：荆州花鼓戏进校园");
        assertEquals(AltasActivity.class.getName(), atlas.getComponent().getClassName());
        assertEquals("401", atlas.getStringExtra("id"));

        Intent live = open(list, "直播：全市经济工作会议");
        assertEquals(LiveDetailsActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("501", live.getStringExtra("liveid"));

        Intent special = open(list, "专题：创建全国文明城市");
        assertEquals(SpecialTopicActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("1008", special.getStringExtra("id"));

        Intent web = open(list, "2027荆州马拉松开始报名");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("message").contains("/page/marathon.html"));
    }

    @Test
    public void withTheServerDownTheTabOffersARetryThatLoadsTheChannels() throws Exception {
        // The backend is stopped before MainActivity is built so that the channel request fails
        // and the retry text shows. restart sits in finally, so a failed wait cannot leave the
        // backend down for later tests.
        Phone.backend().stop();
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Phone.idleUntil(() -> Phone.find(main.findViewById(R.id.contentLayout).getRootView(), "加载失败，点击重试") != null);
        } finally {
            Phone.backend().restart();
        }
        // The retry is clicked only after the restart. It must bring in all six channels and
        // remove the retry text.
        Phone.find(main.getWindow().getDecorView(), "加载失败，点击重试").performClick();
        pager = main.findViewById(R.id.viewpager);
        Phone.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);
        assertEquals(null, Phone.find(main.getWindow().getDecorView(), "加载失败，点击重试"));
    }
}
