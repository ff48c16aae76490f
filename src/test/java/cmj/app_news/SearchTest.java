package cmj.app_news;

import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.baselibrary.util.SpUtil;
import cmj.app_news.adapter.NewsAutoCompleteAdapter;
import cmj.app_news.adapter.SeachListAdapter;
import cmj.app_news.adapter.SearchHistoryListAdapter;
import cmj.app_news.ui.news.NewsDeatailsActivity;
import cmj.app_news.ui.news.SearchActivity;
import cmj.app_news.ui.news.SearchAutoCompleteFragment;
import cmj.app_news.ui.news.SearchMessageFragment;
import cmj.app_news.ui.news.SearchResultFragment;
import cmj.baselibrary.data.result.GetNewsAutoComplete;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * N9: searching news: the server's hot words, suggestions while typing, results, and the history kept
 * on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private Application app;

    @Before
    public void setUp() {
        Phone.backend();
        app = RuntimeEnvironment.getApplication();
    }

    private SearchActivity open() {
        assertTrue(UIRouter.getInstance().openUri(app, "jzrb://news/allsearch", null));
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Phone.idleUntil(() -> hotWords(page).size() > 0);
        return page;
    }

    /**
     * Only a visible fragment counts, since a hidden fragment of the same type may still be held
     * by the fragment manager. null means no fragment of that type is visible, which the
     * empty-keyword test checks.
     */
    private static <T extends Fragment> T shown(SearchActivity page, Class<T> type) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * An empty list means the message fragment is hidden or has no tag layout yet, which keeps
     * open()'s wait polling. Each tag's text comes from Phone.texts and is trimmed.
     */
    private static List<String> hotWords(SearchActivity page) {
        List<String> words = new ArrayList<>();
        SearchMessageFragment message = shown(page, SearchMessageFragment.class);
        if (message != null) {
            TagFlowLayoutCompact tags = message.getView().findViewById(R.id.mTagLayout);
            for (int i = 0; tags != null && i < tags.getChildCount(); i++) {
                words.add(Phone.texts(tags.getChildAt(i)).trim());
            }
        }
        return words;
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.mRecyclerView);
    }

    /**
     * Returns an empty list while the result fragment is hidden, so a wait on
     * !results(page).isEmpty() covers both the fragment showing and its data arriving.
     */
    private static List<String> results(SearchActivity page) {
        List<String> titles = new ArrayList<>();
        SearchResultFragment result = shown(page, SearchResultFragment.class);
        if (result != null) {
            for (GetNewsListResult item : ((SeachListAdapter) list(result).getAdapter()).getData()) {
                titles.add(item.title);
            }
        }
        return titles;
    }

    private static List<String> history(SearchActivity page) {
        // Unlike the other readers, this one assumes the message fragment is visible; otherwise
        // shown() returns null and list() throws.
        return ((SearchHistoryListAdapter) list(shown(page, SearchMessageFragment.class)).getAdapter()).getData();
    }

    /** Types the key, waits for its suggestions as the user does, and presses search. */
    private static void search(SearchActivity page, String key) {
        EditText input = page.findViewById(R.id.mSearchET);
        input.setText(key);
        // An empty key raises no suggestions, so a wait for them would never end. It is sent
        // straight to search so that the empty-key toast can be checked.
        if (!key.isEmpty()) {
            Phone.idleUntil(() -> shown(page, SearchAutoCompleteFragment.class) != null);
        }
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Phone.idle(50);
    }

    @Test
    public void hotWordsSuggestionsAndResultsComeFromTheServerAndAResultOpensItsArticle() {
        SearchActivity page = open();
        assertEquals("古城墙", hotWords(page).get(0));
        assertTrue(hotWords(page).containsAll(java.util.Arrays.asList("马拉松", "口袋公园", "花鼓戏", "蜜柚", "高铁")));

        EditText input = page.findViewById(R.id.mSearchET);
        input.setText("古城");
        Phone.idleUntil(() -> shown(page, SearchAutoCompleteFragment.class) != null);
        List<String> suggestions = new ArrayList<>();
        for (GetNewsAutoComplete item : ((NewsAutoCompleteAdapter) list(shown(page, SearchAutoCompleteFragment.class)).getAdapter()).getData()) {
            suggestions.add(item.getKeyworld());
        }
        assertTrue(suggestions.toString(), suggestions.containsAll(java.util.Arrays.asList("古城墙", "荆州古城墙东门段修缮完工")));

        // Sending the search action while suggestions are shown searches the typed text, 古城.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Phone.idleUntil(() -> !results(page).isEmpty());
        // The result's index in the adapter data is used directly as its position, since this list
        // has no header.
        int position = results(page).indexOf("荆州古城墙东门段修缮完工");
        RecyclerView list = list(shown(page, SearchResultFragment.class));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertEquals(NewsDeatailsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHotWordSearchesItAndSearchesAreKeptNewestFirstUntilRemoved() {
        SearchActivity page = open();
        TagFlowLayoutCompact tags = shown(page, SearchMessageFragment.class).getView().findViewById(R.id.mTagLayout);
        // The tag is found by the index of its word in the hot-word list, which follows the tag
        // layout's child order.
        tags.getChildAt(hotWords(page).indexOf("蜜柚")).performClick();
        Phone.idleUntil(() -> results(page).contains("江陵蜜柚喜获丰收"));
        search(page, "高铁");
        Phone.idleUntil(() -> results(page).contains("公安县高铁站主体完工"));
        // History is kept as a JSON array, newest first. 蜜柚 was searched first through its tag and
        // 高铁 second, which gives ["高铁","蜜柚"].
        assertEquals("[\"高铁\",\"蜜柚\"]", SpUtil.getInstance().getString("key_history"));

        SearchActivity again = open();
        assertEquals("[高铁, 蜜柚]", history(again).toString());
        RecyclerView list = list(shown(again, SearchMessageFragment.class));
        // Position 1 removed 高铁, which is data index 0, so the history rows sit one position ahead
        // of the data. After the removal position 1 holds the remaining row, which is why both
        // deletes use it.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mDelet).performClick();
        assertEquals("[蜜柚]", history(again).toString());
        // The idle lets the list lay out again before the next view holder is looked up.
        Phone.idle(50);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mDelet).performClick();
        assertTrue(history(again).isEmpty());
        // Removing the last entry deletes the key_history entry itself instead of storing an empty
        // array.
        assertFalse(SpUtil.getInstance().contains("key_history"));
    }

    @Test
    public void anEmptyKeywordIsRefusedAndAMissOfTheServerShowsTheEmptyPage() {
        SearchActivity page = open();
        search(page, "");
        // The empty key is refused before any result is shown, so no result fragment becomes
        // visible.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(page, SearchResultFragment.class) == null);

        search(page, "火星");
        SearchResultFragment result = shown(page, SearchResultFragment.class);
        // A key the server has no match for still shows the result fragment, with its empty-page
        // text and no data.
        Phone.idleUntil(() -> Phone.texts(result.getView().getRootView()).contains("没有搜索到相关内容~"));
        assertTrue(results(page).isEmpty());
    }
}
