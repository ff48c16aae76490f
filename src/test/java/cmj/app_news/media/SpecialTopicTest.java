/*
 * Opens a special topic by its route, waits for the title to load, then checks the header texts
 * and tags. It reads each group's column name and article titles from the expandable list's
 * adapter. Tapping one article row must start the article page with that article's newsid.
 */
package cmj.app_news.media;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.SpecialNewsAdapter;
import cmj.app_news.ui.news.NewsDeatailsActivity;
import cmj.app_news.ui.news.SpecialTopicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.Phone;

import static org.junit.Assert.assertEquals;

/**
 * N8: a special topic page shows the server's topic, its tags and its groups of articles, which open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SpecialTopicTest {

    @Before
    public void setUp() {
        Phone.backend();
    }

    @Test
    public void aTopicShowsItsGroupsOfArticlesAndAnArticleOpens() {
        SpecialTopicActivity topic = MediaScreens.open("jzrb://news/NewsSpecialVC?id=1008", null, SpecialTopicActivity.class).get();
        TextView title = topic.findViewById(R.id.mTopicTitle);
        Phone.idleUntil(() -> title.length() > 0);
        assertEquals("创建全国文明城市", title.getText().toString());
        assertEquals("文明荆州，你我共建。本专题集中报道我市创建全国文明城市的进展。", ((TextView) topic.findViewById(R.id.mTopicMsg)).getText().toString());
        // MediaScreens.texts ends each text with a newline, so two tags give "古城新貌\n城市管理\n".
        assertEquals("古城新貌\n城市管理\n", MediaScreens.texts(topic.findViewById(R.id.mTopicTag)));

        ExpandableListView list = topic.findViewById(R.id.mExpandableListView);
        SpecialNewsAdapter adapter = (SpecialNewsAdapter) list.getExpandableListAdapter();
        List<String> groups = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            List<String> titles = new ArrayList<>();
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                titles.add(adapter.getNewsItem(g, c).title);
            }
            // Each group becomes its column name followed by its title list, e.g. "城市管理[…]".
            groups.add(adapter.getColumn(g).getColumnname() + titles);
        }
        assertEquals("[古城新貌[荆州古城墙东门段修缮完工, 沙市区新增三处口袋公园, 荆州博物馆推出冬季夜场], "
                + "城市管理[市政府召开第十二次常务会议, 公安县高铁站主体完工]]", groups.toString());

        child(list, "沙市区新增三处口袋公园").performClick();
        Intent article = MediaScreens.nextStarted();
        assertEquals(NewsDeatailsActivity.class.getName(), article.getComponent().getClassName());
        // The tapped article is identified by the newsid extra of the started intent.
        assertEquals("1002", article.getStringExtra("newsid"));
    }

    /** The row of the list that shows that title. */
    private static View child(ViewGroup list, String title) {
        // Only rows currently attached to the list are searched, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching the title followed by a newline requires a whole line of texts output, not
            // just the start of a longer title.
            if (MediaScreens.texts(list.getChildAt(i)).contains(title + "\n")) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }
}
