/*
 * Checks the collections list, the comments and likes the user received, the dynamics pages, and
 * the reading and push history, each against rows in the Phone backend's tables. Screens are
 * reached from the mine tab, where started picks up the activity a click launched, or opened
 * directly by route with open. The lists fill asynchronously, so each list assertion first waits
 * with Phone.idleUntil for an item count. Small helpers read a row's text by view id, listOf finds
 * the list inside the n-th fragment of a class, and rows turns a dynamics list into "action:title"
 * strings.
 */
package cmj.app_mine;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cmj.app_mine.adapter.UserCommentSupportAdapter;
import cmj.app_mine.user.MessageNoticeActivity;
import cmj.app_mine.user.PushHistoryFragment;
import cmj.app_mine.user.ScanHistoryFragment;
import cmj.app_mine.user.UserCollectActivity;
import cmj.app_mine.user.UserCommentSupportActivity;
import cmj.app_mine.user.UserDynamicActivity;
import cmj.app_mine.user.UserDynamicFragment;
import cmj.app_mine.user.UserHistoryActivity;
import cmj.app_news.ui.news.NewsDeatailsActivity;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.Phone;

import static cmj.app_mine.MineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * M7: my collections (opening one, uncollecting some or all), the comments and likes I received (from the
 * message notice), my dynamics, and the reading and push history.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    @Before
    public void setUp() {
        // Called before every test, so the stub backend is in place before any screen is opened.
        Phone.backend();
    }

    private static String text(View row, int id) {
        // Looks the id up only inside the given row, so the same id in other rows is never read.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int collects(String userid) {
        // Counts the collects rows of userid, to see that the uncollect requests reached the
        // server.
        int count = 0;
        for (Object row : Phone.backend().table("collects")) {
            count += userid.equals(((JSONObject) row).getString("userid")) ? 1 : 0;
        }
        return count;
    }

    /** The list of the fragment of that type that the activity shows. */
    private static RecyclerView listOf(FragmentActivity activity, Class<? extends Fragment> type, int index) {
        // Fragments are kept in the order the fragment manager lists them, so index chooses among
        // several instances of one class, such as a pager's pages; an index past the count found
        // throws.
        List<Fragment> found = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                found.add(fragment);
            }
        }
        return found.get(index).getView().findViewById(R.id.mRecyclerView);
    }

    /** What each row of a dynamics list did, and to what. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // The loop runs over the adapter's data size, and each entry joins the row's type label
        // and title with a colon, so a test can look for one action on one title whatever the row
        // order.
        for (int i = 0; i < ((BaseQuickAdapter) list.getAdapter()).getData().size(); i++) {
            rows.add(text(item(list, i), R.id.type) + ":" + text(item(list, i), R.id.title));
        }
        return rows;
    }

    @Test
    public void myCollectionsFromTheMineTabOpenTheNewsAndAreUncollectedSomeOrAll() {
        loginAs("10006");
        mineTab().findViewById(R.id.mMineCollect).performClick();
        UserCollectActivity collect = started(UserCollectActivity.class);
        RecyclerView list = collect.findViewById(R.id.mRecyclerView);
        // At least three rows are needed; row 0 is news 1009 and row 1 has a type label ending in
        // " | 图集".
        Phone.idleUntil(() -> list.getAdapter().getItemCount() >= 3);
        assertEquals("荆州博物馆推出冬季夜场", text(item(list, 0), R.id.title));
        assertTrue(text(item(list, 1), R.id.type).endsWith(" | 图集"));

        // Tapping a collection starts the news detail page by class name with the newsid extra,
        // caught as the app's next started activity.
        item(list, 0).performClick();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals("cmj.app_news.ui.news.NewsDeatailsActivity", opened.getComponent().getClassName());
        assertEquals("1009", opened.getStringExtra("newsid"));

        // The title's right button switches to edit mode and shows the bottom bar with the delete
        // and clear-all buttons.
        collect.findViewById(R.id.mRightTextView).performClick();
        assertEquals(View.VISIBLE, collect.findViewById(R.id.mBottomLayout).getVisibility());
        // Delete with nothing selected is refused with a toast before any request.
        collect.findViewById(R.id.mClearOther).performClick();
        assertEquals("请选择收藏的新闻", toast());
        // In edit mode a row tap checks its box, and the delete button shows how many are
        // selected, here 1.
        item(list, 1).performClick();
        assertTrue(((CheckedTextView) item(list, 1).findViewById(R.id.mSelect)).isChecked());
        assertEquals("删除(1)", ((TextView) collect.findViewById(R.id.mClearOther)).getText().toString());
        collect.findViewById(R.id.mClearOther).performClick();
        Phone.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, collects("10006"));
        // The selected row was collection 1006; after the delete, the list and the table each hold
        // two collections.
        assertNull(row("collects", "connid", "1006"));

        collect.findViewById(R.id.mClearAll).performClick();
        // Clear-all leaves 10006 with no collections on the server.
        Phone.idleUntil(() -> collects("10006") == 0);
    }

    @Test
    public void theCommentsAndLikesReceivedAreListedAndASwipeDeletesOne() {
        loginAs("10001");
        // The notice page starts the comment and like pages for a result, and received builds each
        // one from the intent it recorded.
        MessageNoticeActivity notice = open("jzrb://mine/usernotice", null, MessageNoticeActivity.class);
        notice.findViewById(R.id.mCommentLayout).performClick();
        UserCommentSupportActivity comments = received(notice);
        // One activity class shows both lists; the isComment extra, a String, is "true" for the
        // comment list.
        assertEquals("true", comments.getIntent().getStringExtra("isComment"));
        RecyclerView list = comments.findViewById(R.id.mRecyclerView);
        Phone.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        View first = item(list, 0);
        assertEquals("沙市小王荆州古城墙东门段修缮完工", text(first, R.id.mTitle));
        assertEquals("同意，东门的灯光很好看。", text(first, R.id.mContent));

        ((UserCommentSupportAdapter) list.getAdapter()).onItemSwiped(list.findViewHolderForAdapterPosition(0));
        // The swipe is sent straight to the adapter for position 0; it deletes comment 3101 on the
        // server and leaves one row.
        Phone.idleUntil(() -> row("aboutmycomments", "cid", "3101") == null);
        assertEquals(1, list.getAdapter().getItemCount());

        notice.findViewById(R.id.mSupportLayout).performClick();
        UserCommentSupportActivity likes = received(notice);
        RecyclerView likeList = likes.findViewById(R.id.mRecyclerView);
        Phone.idleUntil(() -> likeList.getAdapter().getItemCount() == 1);
        assertEquals("点赞", ((TextView) likes.findViewById(R.id.mTitle)).getText().toString());
        assertEquals("周末一起去城墙上走走吧。", text(item(likeList, 0), R.id.mContent));
        // Back finishes only the likes page and returns result code 2 to the notice page, which
        // stays open.
        likes.onBackPressed();
        assertEquals(2, shadowOf(likes).getResultCode());
        assertTrue(likes.isFinishing());
        assertFalse(notice.isFinishing());
    }

    /** The page that the notice page started for its result. */
    private static UserCommentSupportActivity received(MessageNoticeActivity notice) {
        // Each call takes the next recorded start for a result, so the two calls pick up the
        // comment page and then the likes page in click order.
        return Robolectric.buildActivity(UserCommentSupportActivity.class,
                shadowOf(notice).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void myDynamicsFromTheUserNameShowActivitiesPostsAndLikes() {
        loginAs("10001");
        // The user name on the mine tab opens the dynamics page, whose pager holds
        // UserDynamicFragment pages: index 0 activities, 1 posts, 2 likes.
        mineTab().findViewById(R.id.mMineUserName).performClick();
        UserDynamicActivity dynamic = started(UserDynamicActivity.class);
        RecyclerView actives = listOf(dynamic, UserDynamicFragment.class, 0);
        Phone.idleUntil(() -> actives.getAdapter().getItemCount() >= 2);
        assertEquals("荆州古城马拉松", text(item(actives, 0), R.id.mName));
        assertEquals("报名", text(item(actives, 0), R.id.mType));
        assertEquals("读者摄影大赛", text(item(actives, 1), R.id.mName));
        assertEquals("投票", text(item(actives, 1), R.id.mType));
        // A finished vote shows its state after a "|" at the end of the time text.
        assertTrue(text(item(actives, 1), R.id.mTimeState).endsWith("|已结束"));

        RecyclerView posts = listOf(dynamic, UserDynamicFragment.class, 1);
        Phone.idleUntil(() -> posts.getAdapter().getItemCount() >= 2);
        // Assertions use contains on the "action:title" strings, so they hold in any row order,
        // and the list is printed on failure.
        List<String> titles = rows(posts);
        assertTrue(titles.toString(), titles.contains("评论了秀场:#晒晒荆州美食#早上一碗早堂面，一天都有劲"));
        assertTrue(titles.toString(), titles.contains("发布了秀场:#古城冬日#下雪后的东门城楼"));

        ((ViewPager) dynamic.findViewById(R.id.mViewPager)).setCurrentItem(2);
        // The pager is moved to page 2 and the looper idled before listOf looks up that page's
        // list.
        Phone.idle(100);
        RecyclerView liked = listOf(dynamic, UserDynamicFragment.class, 2);
        Phone.idleUntil(() -> liked.getAdapter().getItemCount() >= 1);
        assertTrue(rows(liked).contains("赞了秀场:#古城冬日#下雪后的东门城楼"));
    }

    @Test
    public void theHistoryFromTheMineTabGroupsTheReadingByDayAndShowsThePushes() {
        loginAs("10005");
        // Opening news 1004 makes the server log a read for 10005, so today's group appears at the
        // top of the history.
        open("jzrb://news/NewsDetailsVC?newsid=1004", null, NewsDeatailsActivity.class);
        JSONObject read1004 = new JSONObject().fluentPut("userid", "10005").fluentPut("newsid", "1004");
        Phone.idleUntil(() -> Phone.backend().select("readlogs", read1004, "userid", "newsid").size() == 1);
        mineTab().findViewById(R.id.mMineHistory).performClick();
        UserHistoryActivity history = started(UserHistoryActivity.class);
        RecyclerView read = listOf(history, ScanHistoryFragment.class, 0);
        Phone.idleUntil(() -> read.getAdapter().getItemCount() >= 4);
        // Each day's first row carries both the header and its first news: today's one read is row
        // 0, the two reads of 2026-12-10 are rows 1 and 2, and 2026-12-09 starts at row 3.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "  阅读了1条新闻", text(item(read, 0), R.id.mType));
        assertEquals("2027荆州马拉松开始报名", text(item(read, 0), R.id.mTextView));
        assertEquals("2026-12-10  阅读了2条新闻", text(item(read, 1), R.id.mType));
        assertEquals("荆州古城墙东门段修缮完工", text(item(read, 1), R.id.mTextView));
        assertEquals("沙市区新增三处口袋公园", text(item(read, 2), R.id.mTextView));
        assertEquals("2026-12-09  阅读了1条新闻", text(item(read, 3), R.id.mType));

        // Row 3's news is a video, so the tap starts VideoDetailsActivity and not the news detail
        // page.
        item(read, 3).performClick();
        Intent video = shadowOf(app()).getNextStartedActivity();
        assertEquals("cmj.app_news.ui.news.VideoDetailsActivity", video.getComponent().getClassName());

        // The push list is the first PushHistoryFragment of the same activity; its header row
        // shows the push time and how many news were pushed.
        RecyclerView pushes = listOf(history, PushHistoryFragment.class, 0);
        Phone.idleUntil(() -> pushes.getAdapter().getItemCount() >= 3);
        assertEquals("2026-12-10 08:35:00  推送了2条新闻", text(item(pushes, 0), R.id.mType));
        assertEquals("2027荆州马拉松开始报名", text(item(pushes, 1), R.id.mTextView));
    }
}
