/*
 * Tests the government person screens. person() goes through the router to the government home,
 * finds the persons list and taps a row. tab() finds the news or record page of the details screen
 * by fragment type. The tests check the person's header, that the news list holds only that
 * person's items, the record entries, the article started from a news row, the folding
 * introduction and an empty news list.
 */
package cmj.app_government;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cmj.app_government.ui.GovernmentActivity;
import cmj.app_government.ui.fragment.HomePersonFragment;
import cmj.app_government.ui.fragment.PersonNewsListFragment;
import cmj.app_government.ui.fragment.PersonRecordListFragment;
import cmj.app_government.ui.person.PersonDetailActivity;

import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * G4: a person of the government, opened from the persons page, with his news and his records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PersonTest {
    private Application app;

    @Before
    public void setUp() {
        Phone.backend();
        app = RuntimeEnvironment.getApplication();
    }

    /** Opens the person at the position of the persons page. */
    private PersonDetailActivity person(int position) {
        UIRouter.getInstance().openUri(app, "jzrb://government/governmentA", null);
        GovernmentActivity government = Gov.open(GovernmentActivity.class);
        // The persons list is searched only after a known name appears, so its rows are laid out.
        Gov.waitForText(government, "张志强");
        View persons = null;
        // The persons page is a child fragment of the first top-level fragment; if several
        // HomePersonFragments exist the last one wins, and if there are none, persons stays null
        // and the click below throws.
        for (Fragment fragment : government.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (fragment instanceof HomePersonFragment) {
                persons = fragment.getView();
            }
        }
        ((RecyclerView) persons.findViewById(R.id.govern_base_recyclerView)).getChildAt(position).performClick();
        // position counts laid-out rows, so position 2 taps the third row shown on the 2000dp-tall
        // screen.
        return Gov.open(PersonDetailActivity.class);
    }

    /**
     * tab() reads the fragments at once without waiting and returns the first one of the type, so
     * callers wait for text in the view it returns.
     */
    private static View tab(PersonDetailActivity person, Class<? extends Fragment> type) {
        for (Fragment fragment : person.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void aPersonShowsHisNewsAndRecordsAndHisNewsOpensTheArticle() {
        PersonDetailActivity person = person(0);
        // The header shows name then title, joined by a line break in the screen text.
        assertTrue(Gov.texts(person).contains("王建国\n荆州市市长"));
        assertTrue(Gov.texts(person).contains("相关新闻\n个人履历"));

        View news = tab(person, PersonNewsListFragment.class);
        Gov.waitForText(news, "王建国调研城区供水管网改造");
        assertTrue(Phone.texts(news).contains("王建国主持召开市政府常务会议"));
        // Another person's name must not appear among this person's news.
        assertFalse(Phone.texts(news).contains("李红梅"));

        ((ViewPager) person.findViewById(R.id.g_a_person_detail_pager)).setCurrentItem(1, false);
        // The pager is moved to the records page before its fragment view is read.
        View records = tab(person, PersonRecordListFragment.class);
        // Each record shows year, month and post on separate lines.
        Gov.waitForText(records, "2021年\n03月\n荆州市委副书记、市长");
        assertTrue(Phone.texts(records).contains("2011年\n06月\n沙市区区长"));

        ((RecyclerView) news.findViewById(R.id.g_base_recycler)).getChildAt(0).performClick();
        Intent article = Gov.nextStarted();
        assertTrue(article.getComponent().getClassName().endsWith("NewsDeatailsActivity"));
        // The article screen is started with the news id as a string extra, so the test compares
        // it with a string.
        assertEquals("9101", article.getStringExtra("newsid"));
    }

    @Test
    public void theIntroductionFoldsOutAndBackAndAPersonWithoutNewsHasAnEmptyList() {
        PersonDetailActivity person = person(2);
        View intro = person.findViewById(R.id.g_a_person_detail_head_fold_content);
        // The introduction starts hidden, and each tap on the fold control toggles it: GONE, then
        // VISIBLE, then GONE.
        assertEquals(View.GONE, intro.getVisibility());
        person.findViewById(R.id.g_a_person_detail_head_fold_click).performClick();
        assertEquals(View.VISIBLE, intro.getVisibility());
        assertTrue(Gov.texts(person).contains("男，汉族，1975年生，湖北公安人，研究生学历。"));
        person.findViewById(R.id.g_a_person_detail_head_fold_click).performClick();
        assertEquals(View.GONE, intro.getVisibility());

        ((ViewPager) person.findViewById(R.id.g_a_person_detail_pager)).setCurrentItem(1, false);
        Gov.waitForText(tab(person, PersonRecordListFragment.class), "沙市区委副书记、区长");
        // Person 2 has no news, so the news adapter holds zero items.
        assertEquals(0, ((RecyclerView) tab(person, PersonNewsListFragment.class).findViewById(R.id.g_base_recycler)).getAdapter().getItemCount());
    }
}
