/*
 * Walks the classified-information screens against the backend: the list opened from the square
 * tab, a class's own list with its area, sort and subclass pop-ups, the details page, and search
 * with its history. Screens are opened by route or by tapping, and InforelScreens finds text, taps
 * views and returns the activity a tap started. Phone.idleUntil and waitFor hold each check until
 * the server's answer is on screen. The tall screen qualifier lets each RecyclerView lay out every
 * row, because titles reads only children that have been laid out.
 */
package com.valtemex.ui;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.SpUtil;
import com.evvovo.ui.MainActivity;
import com.valtemex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.Phone;

import static com.valtemex.ui.InforelScreens.open;
import static com.valtemex.ui.InforelScreens.started;
import static com.valtemex.ui.InforelScreens.tap;
import static com.valtemex.ui.InforelScreens.texts;
import static com.valtemex.ui.InforelScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * I1: classified information by class, its details and search.
 */
// a tall screen: the lists show all their rows
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class InforelBrowseTest {
    private Application app;

    @Before
    public void setUp() {
        Phone.backend();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void squaresChannelOpensTheListOfShowingItemsAndAClassOpensItsOwnList() {
        // Storing the version code skips the guide so MainActivity shows its tabs, and index 2 is
        // the square tab.
        SpUtil.getInstance().put("versionCode", DensityUtils.getVersionCode(app));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(com.evvovo.R.id.mTabBar);
        tabs.check(tabs.getChildAt(2).getId());
        // The channel title appears only after the square loads its channels, so the test waits
        // for it before tapping.
        waitFor(main.getWindow().getDecorView(), "分类信息");
        tap(main.getWindow().getDecorView(), "分类信息");
        InforelListActivity list = started(InforelListActivity.class);
        View root = list.getWindow().getDecorView();
        waitFor(root, "九成新华为手机低价转让");
        String shown = texts(list);
        // Texts of one row are joined by newlines in the screen text, so class, area and price are
        // checked as one row.
        assertTrue(shown.contains("房屋租售|沙市区\n1500元/月"));
        assertTrue(shown.contains("招聘求职"));
        // in review, waiting for payment or deleted: not in the list
        assertFalse(shown.contains("双门冰箱转让"));
        assertFalse(shown.contains("江陵县三室两厅出售"));
        assertFalse(shown.contains("旧自行车转让"));

        ((View) Phone.find(root, "二手物品").getParent()).findViewById(R.id.image).performClick();
        InforelClassListActivity byClass = started(InforelClassListActivity.class);
        View classRoot = byClass.getWindow().getDecorView();
        waitFor(classRoot, "八成新电动车转让");
        // The class list holds only its own class: the phone is there, and the rental flat is not.
        assertTrue(texts(byClass).contains("九成新华为手机低价转让"));
        assertFalse(texts(byClass).contains("沙市区两室一厅出租"));
    }

    @Test
    public void classListFiltersByAreaAndSubclassAndSortsByPrice() {
        Bundle bundle = new Bundle();
        // The class list takes its class as JSON in the result extra, here cid 1.
        bundle.putString("result", "{\"cid\":1,\"name\":\"二手物品\"}");
        InforelClassListActivity byClass = open("jzrb://inforel/inforelclasslist", bundle, InforelClassListActivity.class);
        View root = byClass.getWindow().getDecorView();
        waitFor(root, "八成新电动车转让");

        tap(root, "排序");
        // The sort options live in a pop-up window, so the tap searches that window's content view
        // instead of the activity.
        tap(byClass.orderWindow.getContentView(), "价格最低");
        // The sort button then shows the chosen order, which is why the next tap looks for 价格最低
        // instead of 排序.
        waitFor(root, "价格最低");
        // Lowest price first puts the e-bike above the phone; highest price reverses the two.
        Phone.idleUntil(() -> before(byClass, "八成新电动车转让", "九成新华为手机低价转让"));
        tap(root, "价格最低");
        tap(byClass.orderWindow.getContentView(), "价格最高");
        Phone.idleUntil(() -> before(byClass, "九成新华为手机低价转让", "八成新电动车转让"));

        tap(root, "地区");
        tap(byClass.areaWindow.getContentView(), "荆州区");
        Phone.idleUntil(() -> !titles(byClass).contains("九成新华为手机低价转让"));
        // Filtering to 荆州区 leaves only the e-bike in the list.
        assertEquals("八成新电动车转让\n", titles(byClass));

        // The area button now reads 荆州区, and choosing 全部 lifts the area filter before the subclass
        // is set.
        tap(root, "荆州区");
        tap(byClass.areaWindow.getContentView(), "全部");
        byClass.findViewById(R.id.filterClass).performClick();
        Phone.idle(50);
        View window = byClass.classWindow.getContentView();
        // Tapping the top class loads its subclasses into the same window, so the subclass is
        // waited for before it is tapped.
        tap(window, "二手物品");
        waitFor(window, "手机数码");
        tap(window, "手机数码");
        Phone.idleUntil(() -> titles(byClass).equals("九成新华为手机低价转让\n"));
        // The chosen subclass name then shows on the screen.
        assertTrue(texts(byClass).contains("手机数码"));
    }

    @Test
    public void detailsShowTheItemAndItsPublisherAndEachOpeningCountsAView() {
        Bundle bundle = new Bundle();
        // The item to show goes in the inforelId extra.
        bundle.putInt("inforelId", 2);
        InforelDetailsActivity details = open("jzrb://inforel/inforeldetails", bundle, InforelDetailsActivity.class);
        View root = details.getWindow().getDecorView();
        waitFor(root, "沙市小王  (商家)");
        String shown = texts(details);
        assertTrue(shown.contains("1500元/月"));
        assertTrue(shown.contains("北京路附近，家电齐全，拎包入住，押一付三。"));
        assertTrue(shown.contains("沙市区—房屋租售"));
        assertTrue(shown.contains("沙市小王  (商家)"));
        // The phone number is shown masked and joined to the area.
        assertTrue(shown.contains("138****0002—沙市区"));
        // Read before reopening, because each opening of the details page adds one view and the
        // second page must show one more.
        int views = views(details);

        InforelDetailsActivity again = open("jzrb://inforel/inforeldetails", bundle, InforelDetailsActivity.class);
        waitFor(again.getWindow().getDecorView(), "沙市小王  (商家)");
        assertEquals(views + 1, views(again));
    }

    @Test
    public void searchFindsByKeywordAndRemembersIt() {
        InforelListActivity list = open("jzrb://inforel/inforellist", null, InforelListActivity.class);
        list.findViewById(R.id.searchLayout).performClick();
        InforelSearchActivity search = started(InforelSearchActivity.class);
        View root = search.getWindow().getDecorView();
        // An empty history shows the 暂无搜索历史 placeholder.
        assertTrue(texts(search).contains("暂无搜索历史"));

        search(search, "出租");
        waitFor(root, "沙市区两室一厅出租");
        // Results match the keyword: the phone's title does not contain 出租.
        assertFalse(texts(search).contains("九成新华为手机低价转让"));
        search(search, "拖拉机");
        // A keyword that matches nothing clears the earlier results.
        Phone.idleUntil(() -> !texts(search).contains("沙市区两室一厅出租"));

        InforelSearchActivity next = open("jzrb://inforel/inforelsearch", null, InforelSearchActivity.class);
        String history = texts(next);
        // The newer search is listed above the older one in the history.
        assertTrue(history.indexOf("拖拉机") < history.indexOf("出租"));
        // Tapping a history entry runs that search again.
        tap(next.getWindow().getDecorView(), "出租");
        waitFor(next.getWindow().getDecorView(), "沙市区两室一厅出租");
    }

    private static void search(InforelSearchActivity search, String key) {
        TextView input = search.findViewById(R.id.search);
        input.setText(key);
        // The keyboard's search action starts the search, as pressing search on the keyboard
        // would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Phone.idle(50);
    }

    private static int views(InforelDetailsActivity details) {
        TextView account = details.findViewById(R.id.account);
        // The count is shown as "浏览 " followed by the number, so removing that prefix leaves an
        // integer to parse.
        return Integer.parseInt(account.getText().toString().replace("浏览 ", ""));
    }

    /** Whether the list shows both titles, the first one above. */
    private static boolean before(InforelClassListActivity byClass, String first, String second) {
        String titles = titles(byClass);
        // Both titles must be present: indexOf returns -1 for a missing first title, which the >=
        // 0 check rejects.
        return titles.contains(second) && titles.indexOf(first) >= 0 && titles.indexOf(first) < titles.indexOf(second);
    }

    /** The titles of a list, in order. */
    private static String titles(InforelClassListActivity byClass) {
        RecyclerView list = byClass.findViewById(R.id.mRecyclerView);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a title view are skipped, so only item rows are added, one line
            // each.
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null) {
                titles.append(title.getText()).append('\n');
            }
        }
        return titles.toString();
    }
}
