/*
 * Tests the institution screens: the class-tabbed list of AllInstitutionListActivity, the details
 * screen with its information and replies pages, and following. After each follow tap it checks
 * the server's govfollows rows and the institution's ordernum. Helpers build the activities
 * directly from intent extras, page() finds a pager fragment's view by type and index, and
 * ordernum() and follows() read server state, so each UI step is paired with a table check.
 * Without a login, following only shows a toast and govfollows keeps its size.
 */
package cmj.app_government;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cmj.app_government.ui.fragment.AllInsListFragment;
import cmj.app_government.ui.fragment.InsInfoListFragment;
import cmj.app_government.ui.fragment.InsQuestionListFragment;
import cmj.app_government.ui.ins.AllInstitutionListActivity;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.app_government.weight.TitleToolbar;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * G3: all institutions by class, an institution's details with its information and questions, and
 * following it (the server keeps who follows what).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class InstitutionTest {
    private Application app;

    @Before
    public void setUp() {
        Phone.backend();
        app = RuntimeEnvironment.getApplication();
    }

    private AllInstitutionListActivity allInstitutions() {
        // Built from an explicit intent instead of the router, starting at class index 0.
        Intent intent = new Intent(app, AllInstitutionListActivity.class).putExtra("ALL_INS_CLASS", 0);
        return Robolectric.buildActivity(AllInstitutionListActivity.class, intent).setup().get();
    }

    private InstitutionDetailsActivity institution(int id) {
        Intent intent = new Intent(app, InstitutionDetailsActivity.class).putExtra("INS_DETAIL_ID", id);
        // setup() drives the activity through create, start and resume, so its views exist when
        // the test reads them.
        return Robolectric.buildActivity(InstitutionDetailsActivity.class, intent).setup().get();
    }

    private static View page(FragmentActivity activity, Class<? extends Fragment> type, int index) {
        // Waits until at least index + 1 fragments of the type exist, since the pager may not have
        // built that page yet; the loop then counts matches in order.
        Phone.idleUntil(() -> activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).count() > index);
        int found = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // found++ runs only when the type matches, because && short-circuits. With fragments
            // [list A, other, list B] and index 1, A leaves found at 1, the other is skipped, and
            // B matches with found == 1.
            if (type.isInstance(fragment) && found++ == index) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + index);
    }

    private static int ordernum(int ayid) {
        // Reads ordernum from the first govagencies row with that ayid; get(0) throws if there is
        // no such row. The tests compare it with the subscription count the details screen shows.
        return ((JSONObject) Gov.rows("govagencies", "ayid", ayid).get(0)).getIntValue("ordernum");
    }

    private static boolean follows(String userid, int agid) {
        // True when any govfollows row of the user has that agid; userid is matched as a string
        // and agid as an int.
        for (Object follow : Gov.rows("govfollows", "userid", userid)) {
            if (((JSONObject) follow).getIntValue("agid") == agid) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void institutionsAreListedByClassAndFollowingOneIsKeptByTheServer() {
        Gov.login("10002");
        AllInstitutionListActivity all = allInstitutions();
        Gov.waitForText(all, "荆州市住房和城乡建设局");
        // The three class tabs must come first in the screen text, and in this order.
        assertTrue(Gov.texts(all).startsWith("市直部门\n县市区\n公共服务\n"));
        View cityDepartments = page(all, AllInsListFragment.class, 0);
        // The first page lists only its own class, so a district government is absent from it.
        assertFalse(Phone.texts(cityDepartments).contains("沙市区人民政府"));

        // 点分类，翻到该分类的机构
        ViewGroup tabs = (ViewGroup) ((ViewGroup) all.findViewById(R.id.g_a_all_ins_list_tab)).getChildAt(0);
        // The tab strip's first child holds the tabs, and its child 1 is the second class; tapping
        // it must move the pager to item 1.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) all.findViewById(R.id.g_a_all_ins_list_pager)).getCurrentItem());
        // Waits for a second fragment before page() looks up index 1.
        Phone.idleUntil(() -> all.getSupportFragmentManager().getFragments().size() > 1);
        Gov.waitForText(page(all, AllInsListFragment.class, 1), "沙市区人民政府");

        // 关注教育局
        int before = ordernum(2);
        RecyclerView list = cityDepartments.findViewById(R.id.g_base_recycler);
        // Row 1 must be the education bureau; the text check fails if the order of rows differs.
        View education = list.getChildAt(1);
        assertTrue(Phone.texts(education).contains("荆州市教育局"));
        education.findViewById(R.id.g_item_all_ins_add).performClick();
        // The toast is awaited before the tables are read, so follows() and ordernum() see the
        // finished follow; a count of n must become n + 1.
        Phone.idleUntil(() -> "关注成功".equals(Gov.toast()));
        assertTrue(follows("10002", 2));
        assertEquals(before + 1, ordernum(2));
        // The row must show its already-followed marker; this is awaited because the marker
        // appears only after the response.
        Phone.idleUntil(() -> list.getChildAt(1).findViewById(R.id.g_item_all_ins_already).isShown());

        // 机构详情：简介、订阅量、官方资讯和官方回复
        list.getChildAt(1).performClick();
        InstitutionDetailsActivity detail = Gov.open(InstitutionDetailsActivity.class);
        // The details screen must show the raised count, before + 1.
        Gov.waitForText(detail, "订阅量：" + (before + 1));
        assertTrue(Gov.texts(detail).contains("荆州市教育局\n主管全市各级各类教育工作。"));
        Gov.waitForText(page(detail, InsInfoListFragment.class, 0), "2027年荆州市中考报名时间确定");
        TitleToolbar toolbar = detail.findViewById(R.id.g_a_ins_detail_toolbar);
        // The toolbar's right text carries the follow state and is awaited because it is set after
        // loading.
        Phone.idleUntil(() -> "已关注".equals(toolbar.getTv_right().getText().toString()));

        // 再点就取消关注
        toolbar.getTv_right().performClick();
        // A second tap unfollows: the label returns, and both the follow row and ordernum go back
        // to their earlier values.
        Phone.idleUntil(() -> "+ 关注".equals(toolbar.getTv_right().getText().toString()));
        assertFalse(follows("10002", 2));
        assertEquals(before, ordernum(2));
    }

    @Test
    public void anInstitutionsRepliesListOnlyItsReviewedQuestions() {
        InstitutionDetailsActivity police = institution(1);
        Gov.waitForText(police, "荆州市公安局");
        ((ViewPager) police.findViewById(R.id.g_a_ins_detail_pager)).setCurrentItem(1, false);
        // The pager was moved to page 1 without animation, and page() then waits for the replies
        // fragment.
        View replies = page(police, InsQuestionListFragment.class, 0);
        Gov.waitForText(replies, "建议在荆州中学门口增设红绿灯\n建议\n");
        assertTrue(Phone.texts(replies).contains("已回复"));
        // 公安局的资讯里没有别的机构的
        View news = page(police, InsInfoListFragment.class, 0);
        // The information page of institution 1 must not list institution 2's news.
        Gov.waitForText(news, "户籍大厅新增周末身份证办理窗口");
        assertFalse(Phone.texts(news).contains("2027年荆州市中考报名时间确定"));

        InstitutionDetailsActivity education = institution(2);
        ((ViewPager) education.findViewById(R.id.g_a_ins_detail_pager)).setCurrentItem(1, false);
        Gov.waitForText(page(education, InsQuestionListFragment.class, 0), "中小学寒假放假时间什么时候公布");
        // A question of institution 2 that must be missing from its replies, in line with the rule
        // that only reviewed questions are listed.
        assertFalse(Gov.texts(education).contains("外地户籍学生如何在荆州参加中考"));
    }

    @Test
    public void followingNeedsALogin() {
        AllInstitutionListActivity all = allInstitutions();
        View cityDepartments = page(all, AllInsListFragment.class, 0);
        Gov.waitForText(cityDepartments, "荆州市公安局");
        // The size is taken before the taps, so a row added by either tap would show.
        int followers = Gov.table("govfollows").size();
        ((RecyclerView) cityDepartments.findViewById(R.id.g_base_recycler)).getChildAt(0)
                .findViewById(R.id.g_item_all_ins_add).performClick();
        // Without a login, tapping follow on row 0 only shows the login toast.
        assertEquals("您还没有登录，登录后才能关注哦！", Gov.toast());

        InstitutionDetailsActivity detail = institution(1);
        Gov.waitForText(detail, "订阅量：");
        ((TitleToolbar) detail.findViewById(R.id.g_a_ins_detail_toolbar)).getTv_right().performClick();
        assertEquals("您还没有登录，登录后才能关注哦！", Gov.toast());
        // Lets any request finish before the count is compared.
        Phone.idle(200);
        assertEquals(followers, Gov.table("govfollows").size());
    }
}
