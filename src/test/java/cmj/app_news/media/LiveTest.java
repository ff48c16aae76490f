/*
 * Tests the live screens under Robolectric against Phone's backend. LiveListActivity and
 * LiveDetailsActivity are opened by router URIs through MediaScreens. The host-post and discussion
 * lists are read from the adapters of LiveDetailsFragment and LiveDiscussFragment, and backend
 * tables are edited or read back to check what the screens received and sent. The controller field
 * holds the details activity a test opened, so tearDown can take it through pause, stop and
 * destroy to close its update socket; MediaScreens.logout runs after every test. One test drives
 * LiveSocketClient directly on a loopback port.
 */
package cmj.app_news.media;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.user.LoginActivity;
import cmj.app_news.R;
import cmj.app_news.adapter.LiveListAdapter;
import cmj.app_news.ui.live.LiveDetailsActivity;
import cmj.app_news.ui.live.LiveDetailsFragment;
import cmj.app_news.ui.live.LiveDiscussFragment;
import cmj.app_news.ui.live.LiveListActivity;
import cmj.app_news.ui.live.LiveSocketClient;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;
import cmj.baselibrary.data.result.GetLiveListResult;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import stubserver.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/**
 * N7: the live list, a live's details with its video, host posts (the pinned one first) and discussion,
 * the updates its socket brings (a new host post, a discussion message just sent), flowers, and the
 * rules of posting and deleting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LiveTest {
    /**
     * Set by live() and by the list test; stays null in tests that open no details screen, which
     * tearDown checks.
     */
    private ActivityController<LiveDetailsActivity> controller;

    @Before
    public void setUp() {
        Phone.backend();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // closes the live update socket
            controller.pause().stop().destroy();
        }
        MediaScreens.logout();
    }

    private LiveDetailsActivity live(String liveid) {
        controller = MediaScreens.open("jzrb://news/LiveDetailsVC?liveid=" + liveid, null, LiveDetailsActivity.class);
        return controller.get();
    }

    /** The list of the live's tab that this fragment shows. */
    private static RecyclerView tab(LiveDetailsActivity live, Class<? extends Fragment> type) {
        // A one-element array lets the lambda hand back the list. If several fragments match, the
        // last one wins; the poll ends once one has a view.
        RecyclerView[] list = new RecyclerView[1];
        Phone.idleUntil(() -> {
            for (Fragment fragment : live.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    list[0] = fragment.getView().findViewById(R.id.mRecyclerView);
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    @SuppressWarnings("unchecked")
    private static <T> BaseQuickAdapter<T, ?> items(RecyclerView list) {
        return (BaseQuickAdapter<T, ?>) list.getAdapter();
    }

    private static List<String> hostPosts(BaseQuickAdapter<GetLiveHostSpeakResult, ?> adapter) {
        List<String> ids = new ArrayList<>();
        for (GetLiveHostSpeakResult post : adapter.getData()) {
            ids.add(post.getSpeakid());
        }
        return ids;
    }

    @Test
    public void aSocketThatCannotConnectStopsTryingOnceTheLiveIsClosed() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        int port;
        // Binding to port 0 gets a free port; closing the socket at once leaves nothing listening
        // there, so every connect the client tries fails.
        try (ServerSocket free = new ServerSocket(0, 1, loopback)) {
            port = free.getLocalPort();
        }
        LiveSocketClient.connect(loopback.getHostAddress(), port, "501", 1, "0", null, null);
        // Gives the client time to start trying before the close.
        Thread.sleep(200);
        // the live's screen is closed, as LiveDetailsActivity.onDestroy closes it
        LiveSocketClient.disconnect(true);
        // Listens on the same port for six seconds after disconnect. An accepted connection means
        // the client tried again and fails the test; the timeout is the passing path.
        try (ServerSocket server = new ServerSocket(port, 1, loopback)) {
            server.setSoTimeout(6000);
            server.accept();
            fail("the closed live's socket connected again");
        } catch (SocketTimeoutException expected) {
            // no try after the close
        }
    }

    @Test
    public void liveListOpensALiveWithItsVideoHostPostsDiscussionAndTheUpdatesOfItsSocket() {
        // Registers the live's stream path with MediaScreens before the page loads it; the test
        // later waits for the video to play.
        MediaScreens.playable("live/501.m3u8");
        LiveListActivity listPage = MediaScreens.open("jzrb://news/livelist", null, LiveListActivity.class).get();
        RecyclerView list = listPage.findViewById(R.id.mRecyclerView);
        LiveListAdapter lives = (LiveListAdapter) list.getAdapter();
        Phone.idleUntil(() -> lives.getData().size() == 3);
        List<String> titles = new ArrayList<>();
        for (GetLiveListResult item : lives.getData()) {
            titles.add(item.getTitle());
        }
        assertEquals("[直播：全市经济工作会议, 直播：2027荆州马拉松, 直播：荆州古城灯会开幕]", titles.toString());
        // Reads the online count shown on the first row of the list.
        assertEquals("4260人在线", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mLivePopleNumTV)).getText().toString());

        // Logging in before opening the live ties the message sent later to user 10001.
        MediaScreens.loginAs("10001");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        controller = MediaScreens.started(LiveDetailsActivity.class);
        LiveDetailsActivity live = controller.get();
        BaseQuickAdapter<GetLiveHostSpeakResult, ?> hosts = items(tab(live, LiveDetailsFragment.class));
        BaseQuickAdapter<GetLiveDiscussResult, ?> discussion = items(tab(live, LiveDiscussFragment.class));
        // Three host posts, and at least two discussion messages, since the discussion may hold
        // more.
        Phone.idleUntil(() -> hosts.getData().size() == 3 && discussion.getData().size() >= 2);
        // The pinned post comes first and the others follow in descending order, so the new 5104
        // must land right after the pinned one.
        assertEquals("[5101, 5103, 5102]", hostPosts(hosts).toString());
        assertEquals("全市经济工作会议今天上午9时在市委礼堂开幕。", hosts.getData().get(0).getSpeakcontent());
        BaseVideoView video = live.findViewById(R.id.videoView);
        Phone.idleUntil(video::isPlaying);

        // JSONObject(true) keeps keys in insertion order. istop is 0, so the post is not pinned.
        JSONObject post = new JSONObject(true);
        post.put("speakid", "5104");
        post.put("liveid", "501");
        post.put("istop", 0);
        post.put("locke", "荆州日报");
        post.put("speaktime", "2026-12-10 10:30:00");
        post.put("speakcontent", "<p>会议进入分组讨论。</p>");
        JSONArray hostSpeaks = Phone.backend().table("livehostspeaks");
        // The add holds the array's lock, so it does not interleave with other code that locks the
        // same array.
        synchronized (hostSpeaks) {
            hostSpeaks.add(post);
        }
        // The test triggers no reload, so the post reaches the list through the live's socket
        // update.
        Phone.idleUntil(() -> hostPosts(hosts).contains("5104"));
        assertEquals("[5101, 5104, 5103, 5102]", hostPosts(hosts).toString());

        live.findViewById(R.id.mCommentsLayout).performClick();
        MediaScreens.send(live, "会议内容很实在，点赞！");
        // A message just sent is shown first, and its author name must be the logged-in user's
        // locke.
        Phone.idleUntil(() -> "会议内容很实在，点赞！".equals(discussion.getData().get(0).getSpeakcontent()));
        assertEquals(MediaScreens.row("users", "userid", "10001").getString("locke"), discussion.getData().get(0).getLocke());
        // The stored row for the shown speakid must carry the sender's userid.
        assertEquals("10001", MediaScreens.row("livespeaks", "speakid", discussion.getData().get(0).getSpeakid()).getString("userid"));
    }

    @Test
    public void postingNeedsFiveCharactersAndALogin() {
        LiveDetailsActivity live = live("503");
        live.findViewById(R.id.mCommentsLayout).performClick();
        // "好看" has two characters, below the five required, so only a toast appears and no screen
        // starts.
        MediaScreens.send(live, "好看");
        assertEquals("再多说点什么吧", MediaScreens.toast());
        assertNull(MediaScreens.nextStarted());
        // Eight characters pass the length check; with no login the login screen opens, so length
        // is checked before login.
        MediaScreens.send(live, "灯会真是太漂亮了");
        assertEquals(LoginActivity.class.getName(), MediaScreens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aLiveNotStartedShowsItsBannerAndWhenItBegins() {
        // Live 502 has not begun, so the state line and banner show while the video view stays
        // gone.
        LiveDetailsActivity live = live("502");
        TextView state = live.findViewById(R.id.mState);
        Phone.idleUntil(() -> state.getVisibility() == View.VISIBLE);
        assertEquals("本次直播将于03.21 07:30开始", state.getText().toString());
        assertEquals(View.VISIBLE, live.findViewById(R.id.mBanner).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.videoView).getVisibility());
    }

    @Test
    public void sendingAFlowerTakesOneOfTheUsersFlowers() {
        MediaScreens.loginAs("10001");
        // The count is read from the backend first so the test relies on no fixed number; one
        // click must lower both the shown and the stored count by one, for example 10 to 9.
        int flowers = MediaScreens.row("liveflowers", "userid", "10001").getIntValue("flowers");
        LiveDetailsActivity live = live("501");
        TextView count = live.findViewById(R.id.mFlowersNum);
        Phone.idleUntil(() -> String.valueOf(flowers).equals(count.getText().toString()));
        live.findViewById(R.id.mFlowerBtn).performClick();
        Phone.idleUntil(() -> String.valueOf(flowers - 1).equals(count.getText().toString()));
        assertEquals(flowers - 1, MediaScreens.row("liveflowers", "userid", "10001").getIntValue("flowers"));
    }

    @Test
    public void theWriterOfAMessageDeletesIt() {
        // User 10004 wrote the only message of live 503, so its menu shows delete.
        MediaScreens.loginAs("10004");
        LiveDetailsActivity live = live("503");
        RecyclerView list = tab(live, LiveDiscussFragment.class);
        BaseQuickAdapter<GetLiveDiscussResult, ?> discussion = items(list);
        Phone.idleUntil(() -> discussion.getData().size() == 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog menu = MediaScreens.dialog(live);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.mDelet).getVisibility());
        menu.findViewById(R.id.mDelet).performClick();
        Phone.idleUntil(() -> discussion.getData().isEmpty());
        // Deleting must remove the list item and the backend row 5203.
        assertNull(MediaScreens.row("livespeaks", "speakid", "5203"));
    }
}
