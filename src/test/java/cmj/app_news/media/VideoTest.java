/*
 * Checks video playback through the shared PlayerController with URLs registered on
 * ShadowMediaPlayer. The video channel of the launcher's news tab plays an item in place, and a
 * details page plays its video and accepts a comment. A page whose video cannot be opened shows an
 * error cover and plays after retry. tearDown releases the shared player and logs out, so no
 * playing state or user reaches the next test.
 */
package cmj.app_news.media;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.VideoListAdapter;
import cmj.app_news.play.PlayerController;
import cmj.app_news.ui.news.VideoDetailsActivity;
import cmj.app_news.ui.news.VideoListFragment;
import cmj.app_mine.user.LoginActivity;
import cmj.baselibrary.data.result.GetVideoListResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * N5: the video channel of the news tab plays a video in its list, and a video's details show the
 * server's video, play it and take comments; the player's error cover and retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class VideoTest {

    @Before
    public void setUp() {
        // Calls Phone.backend() before any screen opens; its rows and url are used below.
        Phone.backend();
    }

    @After
    public void tearDown() {
        // The controller is a single shared instance, so it is released after each test.
        PlayerController.getInstance().release();
        MediaScreens.logout();
    }

    private static Bundle video(String videoid) {
        Bundle bundle = new Bundle();
        // The details page takes its video as JSON under "data"; the backend row is turned into a
        // GetVideoListResult and serialized again.
        bundle.putString("data", JSON.toJSONString(MediaScreens.row("videos", "videoid", videoid).toJavaObject(GetVideoListResult.class)));
        return bundle;
    }

    private static String playing() {
        // Returns the source URL only while playing, so comparing with a URL checks playing and
        // source together.
        return PlayerController.getInstance().isPlaying() ? PlayerController.getInstance().getDataSource().getData() : null;
    }

    @Test
    public void videoChannelPlaysInItsListAndADetailsPagePlaysTheServersVideoAndTakesAComment() {
        String first = MediaScreens.playable("video/301.mp4");
        // Both URLs are registered, so the in-list video and the details video can each be played
        // by ShadowMediaPlayer.
        String second = MediaScreens.playable("video/302.mp4");
        VideoListFragment channel = MediaScreens.newsChannel("视频", VideoListFragment.class);
        RecyclerView list = channel.getView().findViewById(R.id.mRecyclerView);
        VideoListAdapter adapter = (VideoListAdapter) list.getAdapter();
        Phone.idleUntil(() -> adapter.getData().size() == 3);
        List<String> titles = new ArrayList<>();
        for (GetVideoListResult item : adapter.getData()) {
            titles.add(item.getTitle());
        }
        assertEquals("[视频：荆州长江大桥夜景, 视频：荆州古城雪景, 视频：洪湖莲藕采收忙]", titles.toString());

        // The second row (position 1) is the one played in place.
        View item = list.findViewHolderForAdapterPosition(1).itemView;
        item.findViewById(R.id.mPlayImage).performClick();
        Phone.idleUntil(() -> second.equals(playing()));
        // Playing in place leaves exactly one child in the row's layoutContainer.
        assertEquals(1, ((ViewGroup) item.findViewById(R.id.layoutContainer)).getChildCount());

        MediaScreens.loginAs("10001");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        VideoDetailsActivity details = MediaScreens.started(VideoDetailsActivity.class).get();
        TextView explain = details.findViewById(R.id.mContent);
        // The details page has loaded its text and is playing the first row's video.
        Phone.idleUntil(() -> explain.length() > 0 && first.equals(playing()));
        assertEquals("华灯初上，荆州长江大桥流光溢彩，航拍带你看大桥夜景。", explain.getText().toString());
        // The comment count before commenting, e.g. 7.
        int comments = Integer.parseInt(((TextView) details.findViewById(R.id.mCommentsNum)).getText().toString());

        details.findViewById(R.id.mCommentsLayout).performClick();
        MediaScreens.send(details, "大桥夜景太美了，点赞！");
        // The write dialog closing is taken as the sign that the comment was sent.
        Phone.idleUntil(() -> !MediaScreens.dialog(details).isShowing());
        VideoDetailsActivity again = MediaScreens.open("jzrb://news/videodetails", video("301"), VideoDetailsActivity.class).get();
        TextView count = again.findViewById(R.id.mCommentsNum);
        // A new details page for 301 shows one more comment, e.g. 8.
        Phone.idleUntil(() -> String.valueOf(comments + 1).equals(count.getText().toString()));
        assertEquals(first, playing());
    }

    @Test
    public void aVideoThePlayerCannotOpenShowsTheErrorCoverAndRetryPlaysIt() {
        // The URL is built but not yet registered, so the player cannot open it at first.
        String url = Phone.backend().url() + "video/303.mp4";
        VideoDetailsActivity details = MediaScreens.open("jzrb://news/videodetails", video("303"), VideoDetailsActivity.class).get();
        View retry = details.findViewById(R.id.tv_retry);
        Phone.idleUntil(() -> ((View) retry.getParent()).getVisibility() == View.VISIBLE);
        // The cover's first child holds the failure text.
        assertEquals("视频加载失败", ((TextView) ((ViewGroup) retry.getParent()).getChildAt(0)).getText().toString());
        assertFalse(PlayerController.getInstance().isPlaying());

        // Registering the URL now lets retry succeed.
        MediaScreens.playable("video/303.mp4");
        retry.performClick();
        Phone.idleUntil(() -> url.equals(playing()));
        assertEquals(View.GONE, ((View) retry.getParent()).getVisibility());
    }

    @Test
    public void aShortCommentIsRefusedAndACommentWithoutLoginOpensLogin() {
        MediaScreens.playable("video/302.mp4");
        VideoDetailsActivity details = MediaScreens.open("jzrb://news/videodetails", video("302"), VideoDetailsActivity.class).get();
        details.findViewById(R.id.mCommentsLayout).performClick();
        MediaScreens.send(details, "好看");
        assertEquals("再多说点什么吧", MediaScreens.toast());
        // The two-character comment is refused before any login check, so no activity starts.
        assertEquals(null, MediaScreens.nextStarted());

        MediaScreens.send(details, "古城雪景真好看");
        assertEquals(LoginActivity.class.getName(), MediaScreens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void detailsWithoutAVideoClose() {
        Bundle bundle = new Bundle();
        // "data" is an empty JSON object, so the page has no video.
        bundle.putString("data", JSON.toJSONString(new JSONObject()));
        assertTrue(UIRouter.getInstance().openUri(MediaScreens.app(), "jzrb://news/videodetails", bundle));
        // a page that finishes in onCreate is not started
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, MediaScreens.nextStarted()).create().get();
        assertTrue(details.isFinishing());
    }
}
