/*
 * Checks the mall home, class lists and search screens under Robolectric against the backend in
 * stubserver.Phone, by the text each view shows. The home test switches the bottom bar between the
 * group buying and single goods tabs. The class test finds the nested list fragment through
 * fragment(), which searches one FragmentManager at a time. The search test seeds the stored
 * history and deletes from it, then follows a suggestion and a typed query into the results
 * fragment.
 */
package cmj.app_mall;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.baselibrary.util.SpUtil;
import cmj.app_mall.collage.CollageFragment;
import cmj.app_mall.collage.CollageListFragment;
import cmj.app_mall.collage.SearchActivity;
import cmj.app_mall.collage.SearchMessageFragment;
import cmj.app_mall.collage.SearchResultFragment;
import cmj.bottomviewbar.BottomNavigationBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Phone;

import static cmj.app_mall.MallScreens.click;
import static cmj.app_mall.MallScreens.item;
import static cmj.app_mall.MallScreens.open;
import static cmj.app_mall.MallScreens.type;
import static cmj.app_mall.MallScreens.texts;
import static cmj.app_mall.MallScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * L1: the mall home (group buying and single goods tabs, their classes and lists), a product list
 * from a link, and the search with its hot words, history, suggestions and results.
 */
@RunWith(RobolectricTestRunner.class)
public class MallHomeTest {

    @Before
    public void setUp() {
        Phone.backend();
    }

    @Test
    public void mallHomeShowsTheServersClassesAndGoodsOfEachTab() {
        MallActivity mall = open("jzrb://mall/mallactivity", MallActivity.class);
        View content = mall.findViewById(R.id.app_content);
        waitFor(content, "公安葡萄");
        ViewPager pager = content.findViewById(R.id.viewpager);
        // The pager's titles are checked for the first two of its three pages.
        assertEquals("精选", pager.getAdapter().getPageTitle(0));
        assertEquals("生鲜果蔬", pager.getAdapter().getPageTitle(1));
        assertEquals(3, pager.getAdapter().getCount());
        waitFor(content, "今日必拼");

        BottomNavigationBar bar = mall.findViewById(R.id.bottomNavigationBar);
        ((ViewGroup) bar).getChildAt(1).performClick();
        waitFor(content, "监利大米");
        waitFor(content, "精品推荐");
        assertFalse(texts(content).contains("公安葡萄"));
    }

    private static <T extends Fragment> T fragment(FragmentManager fragments, Class<T> type) {
        // Idles so that pending fragment transactions have run. Only this manager's own fragments
        // are searched, not nested ones, and the first of the type wins.
        Phone.idle(50);
        for (Fragment fragment : fragments.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void aClassPageNarrowsItsGoodsToTheChosenSubclass() {
        MallActivity mall = open("jzrb://mall/mallactivity", MallActivity.class);
        waitFor(mall.findViewById(R.id.app_content), "新鲜蔬菜");
        CollageFragment collage = fragment(mall.getSupportFragmentManager(), CollageFragment.class);
        // The list fragment sits inside CollageFragment, so it is found in that fragment's child
        // manager.
        View page = fragment(collage.getChildFragmentManager(), CollageListFragment.class).getView();
        waitFor(page, "公安葡萄");
        click(page, "新鲜蔬菜");
        // Choosing the subclass reloads the page, and the grapes leaving it mark the reload as
        // done.
        Phone.idleUntil(() -> !texts(page).contains("公安葡萄"));
        assertTrue(texts(page).contains("洪湖莲藕"));
    }

    @Test
    public void aListLinkShowsTheGoodsOfItsClassOrSubclass() {
        View products = open("jzrb://mall/malllist?isgroup=false&isfirst=true&id=3", MallListActivity.class).getWindow().getDecorView();
        waitFor(products, "压榨菜籽油");
        assertTrue(texts(products).contains("监利大米"));
        // Class 3 lists the oil and the rice but not the pan.
        assertFalse(texts(products).contains("不锈钢炒锅"));

        View groups = open("jzrb://mall/malllist?isgroup=true&isfirst=false&id=21", MallListActivity.class).getWindow().getDecorView();
        waitFor(groups, "荆州鱼糕礼盒");
        assertFalse(texts(groups).contains("江陵千张"));
    }

    @Test
    public void searchShowsHotWordsAndHistoryThenSuggestionsAndResults() {
        // Seeds the search history as the app stores it, a JSON array of words.
        SpUtil.getInstance().put("key_product_history", "[\"炒锅\",\"抹布\"]");
        SearchActivity search = open("jzrb://mall/mallsearch?iscollage=0", SearchActivity.class);
        View message = fragment(search.getSupportFragmentManager(), SearchMessageFragment.class).getView();
        waitFor(message, "鱼糕");
        assertTrue(texts(message).contains("炒锅"));
        item(message.findViewById(R.id.mRecyclerView), "抹布").findViewById(R.id.mDelet).performClick();
        Phone.idleUntil(() -> !texts(message).contains("抹布"));
        // Deleting an entry from the list rewrites the stored array without that word.
        assertEquals("[\"炒锅\"]", SpUtil.getInstance().getString("key_product_history"));

        // Typing shows suggestions in mContent, and tapping one opens the results fragment.
        type(search, R.id.mSearchET, "大");
        View root = search.findViewById(R.id.mContent);
        waitFor(root, "监利大米");
        click(root, "监利大米");
        View results = fragment(search.getSupportFragmentManager(), SearchResultFragment.class).getView();
        waitFor(results, "已售");
        assertTrue(texts(results).contains("监利大米"));

        type(search, R.id.mSearchET, "手机");
        ((EditText) search.findViewById(R.id.mSearchET)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The IME search action runs the new query. The same results view dropping the rice shows
        // that it was applied.
        Phone.idleUntil(() -> !texts(results).contains("监利大米"));
    }
}
