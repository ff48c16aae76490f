/*
 * Robolectric tests of the government tab in MainActivity and of the same pages opened by route,
 * against seed data in Phone's backend. governmentTab selects the tab, finds the
 * GovernmentFragment and moves its ViewPager to a page. page then finds a child fragment's view by
 * class, and each check waits for server text with Gov.waitForText. The tall h2000dp screen lets
 * lists lay out many rows at once. The paging test switches to h640dp and drives loading with
 * Gov.scrollUntil.
 */
package cmj.app_government;

import android.app.Application;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.SpUtil;
import cmj.app_government.ui.GovernmentActivity;
import cmj.app_government.ui.GovernmentFragment;
import cmj.app_government.ui.fragment.HomeInfoFragment;
import cmj.app_government.ui.fragment.HomeInstitutionFragment;
import cmj.app_government.ui.fragment.HomePersonFragment;
import cmj.app_government.ui.ins.AllInstitutionListActivity;

import com.evvovo.ui.MainActivity;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * G1: the government tab of the main screen with its persons, information and institutions pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GovernmentTabTest {
    private Application app;

    @Before
    public void setUp() {
        Phone.backend();
        app = RuntimeEnvironment.getApplication();
        // Stores the installed version code under "versionCode" before any activity is built.
        SpUtil.getInstance().put("versionCode", DensityUtils.getVersionCode(app));
    }

    /** The launcher's government tab, its pager shown at the page. */
    private GovernmentFragment governmentTab(int page) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(com.evvovo.R.id.mTabBar);
        // RadioGroup.check takes a view id, so this checks the button whose id is 2.
        tabs.check(2);
        // Lets the fragment transaction for the tab run before the fragments are searched.
        Phone.idle(100);
        GovernmentFragment tab = null;
        // The last GovernmentFragment found wins; if none is found, tab stays null and the next
        // line throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GovernmentFragment) {
                tab = (GovernmentFragment) fragment;
            }
        }
        ((ViewPager) tab.getView().findViewById(R.id.g_view_pager)).setCurrentItem(page, false);
        // Lets the pager create the chosen page and its neighbours before the caller looks them
        // up.
        Phone.idle(100);
        return tab;
    }

    private static View page(GovernmentFragment tab, Class<? extends Fragment> type) {
        for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Fails with the fragment's name rather than a NullPointerException later.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void theTabShowsPersonsInformationAndTheFollowedInstitutionsFromTheServer() {
        Gov.login("10001");
        // Page 1 is shown, and the pager also creates its neighbours 0 and 2, so the persons and
        // info pages both exist.
        GovernmentFragment tab = governmentTab(1);
        View persons = page(tab, HomePersonFragment.class);
        Gov.waitForText(persons, "王建国");
        assertTrue(Phone.texts(persons).contains("荆州市副市长"));

        View info = page(tab, HomeInfoFragment.class);
        // 热门机构、精选资讯，以及所关注的公安局的资讯
        Gov.waitForText(info, "户籍大厅新增周末身份证办理窗口");
        String texts = Phone.texts(info);
        // Phone.texts puts a newline between view texts, so this checks that the name and its
        // subscription count are adjacent.
        assertTrue(texts.contains("荆州市教育局\n订阅量：860"));
        assertTrue(texts.contains("精选资讯"));
        assertTrue(texts.contains("2027年荆州市中考报名时间确定"));
        assertTrue(texts.contains("订阅资讯"));

        ((ViewPager) tab.getView().findViewById(R.id.g_view_pager)).setCurrentItem(2, false);
        View institutions = page(tab, HomeInstitutionFragment.class);
        Gov.waitForText(institutions, "荆州市公安局");
        assertTrue(Phone.texts(institutions).contains("荆州警方发布冬季道路交通安全提示"));
        // The education bureau shows in the hot list on the info page, but user 10001 does not
        // follow it, so it must be absent here.
        assertFalse(Phone.texts(institutions).contains("荆州市教育局"));

        institutions.findViewById(R.id.g_foot_ins_add).performClick();
        // The extra's default of -1 would show that the add button started the list without a
        // class.
        assertEquals(0, Gov.open(AllInstitutionListActivity.class).getIntent().getIntExtra("ALL_INS_CLASS", -1));
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void aLaterPageOfTheFollowedInformationIsListedOnce() {
        Gov.login("10001");
        // Twenty copies of the first info row, set to agency 1, give the followed section more
        // than one page.
        Gov.withRows("govinfos", "agencyid", 1, 20, () -> {
            View info = page(governmentTab(1), HomeInfoFragment.class);
            // 三条精选资讯，然后是所关注的公安局的全部资讯
            int shown = 3 + Gov.rows("govinfos", "agencyid", 1).size();
            // Equality, not at least, is what catches a page loaded twice, since scrollUntil also
            // idles after reaching the count.
            assertEquals(shown, Gov.scrollUntil(info.findViewById(R.id.govern_base_recyclerView), shown));
        });
    }

    @Test
    public void theGovernmentRouteOpensThePagesInAnActivityOfTheirOwn() {
        // openUri returns true only if a route matched the URI.
        assertTrue(UIRouter.getInstance().openUri(app, "jzrb://government/governmentA", null));
        GovernmentActivity page = Gov.open(GovernmentActivity.class);
        Gov.waitForText(page, "张志强");
        // The pager's three titles, in order.
        assertTrue(Gov.texts(page).contains("人员\n资讯\n机构"));
    }

    @Test
    public void withoutALoginTheInstitutionsPageAsksForOneAndTheInformationHasNoFollowedPart() {
        // With no login; page 2 is shown, and its neighbour, the info page, is created too.
        GovernmentFragment tab = governmentTab(2);
        View info = page(tab, HomeInfoFragment.class);
        Gov.waitForText(info, "沙市区启动老旧小区改造二期工程");
        assertFalse(Phone.texts(info).contains("订阅资讯"));

        // 关注热门机构：先要登录
        info.findViewById(R.id.g_i_info_h_add).performClick();
        // Gives the click time to show its toast and start the next activity.
        Phone.idle(50);
        assertEquals("您还没有登录，登录后才能关注哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(Gov.nextStarted().getComponent().getClassName().endsWith("LoginActivity"));

        View institutions = page(tab, HomeInstitutionFragment.class);
        // Only the refresh header and the login prompt are shown, so no institution rows are
        // listed.
        assertTrue(Phone.texts(institutions).endsWith("下拉刷新\n登录后查看关注的机构\n"));
        institutions.findViewById(R.id.g_empty_btn).performClick();
        assertTrue(Gov.nextStarted().getComponent().getClassName().endsWith("LoginActivity"));
    }

    @Test
    public void aUserWhoFollowsNothingIsOfferedToAddInstitutions() {
        // User 10002 follows no institution, so the empty view offers to add some.
        Gov.login("10002");
        View institutions = page(governmentTab(2), HomeInstitutionFragment.class);
        Gov.waitForText(institutions, "添加关注机构");
        institutions.findViewById(R.id.g_empty_btn).performClick();
        Gov.open(AllInstitutionListActivity.class);
    }
}
