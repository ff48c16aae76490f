/*
 * Runs the mall's distribution screens under Robolectric against the stub backend reached through
 * Phone.backend(), driving the UI with MallScreens helpers and checking both what is shown and the
 * backend rows afterwards. Covers a distributor's balance, goods and orders, withdrawals, becoming
 * a distributor, and a commission from a purchase through a distribution link. Most tests first
 * log in, open the distribution tab through distributionTab(), and wait for the balance before
 * tapping anything. balance() and smsCode() read the backend's tables directly, so expected texts
 * follow whatever the stub data holds.
 */
package cmj.app_mall;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cmj.app_mall.distribution.BalancePayMentsActivity;
import cmj.app_mall.distribution.WithdrawActivity;
import cmj.app_mall.product.GoodsDetailsActivity;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import stubserver.Phone;

import static cmj.app_mall.MallScreens.app;
import static cmj.app_mall.MallScreens.choose;
import static cmj.app_mall.MallScreens.click;
import static cmj.app_mall.MallScreens.hasAddress;
import static cmj.app_mall.MallScreens.item;
import static cmj.app_mall.MallScreens.loginAs;
import static cmj.app_mall.MallScreens.open;
import static cmj.app_mall.MallScreens.payWithAlipay;
import static cmj.app_mall.MallScreens.row;
import static cmj.app_mall.MallScreens.started;
import static cmj.app_mall.MallScreens.texts;
import static cmj.app_mall.MallScreens.toast;
import static cmj.app_mall.MallScreens.type;
import static cmj.app_mall.MallScreens.waitFor;
import static cmj.app_mall.MallScreens.waitToast;
import static cmj.app_mall.MallScreens.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * L5: distribution: a distributor's balance, goods to distribute, my goods and orders; withdrawing
 * (an amount above the balance refused); becoming a distributor; a purchase through a distribution link.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributionTest {

    @Before
    public void setUp() {
        // Runs before each test; the tests then read and change rows through this same backend.
        Phone.backend();
    }

    /** The mall's distribution tab. */
    private static MallActivity distributionTab() {
        // The mall is opened by its deep link, and the tab is reached by clicking the bar's child
        // at index 2 rather than by a fragment call, so the app's own tab switching runs.
        MallActivity mall = open("jzrb://mall/mallactivity", MallActivity.class);
        ((ViewGroup) mall.findViewById(R.id.bottomNavigationBar)).getChildAt(2).performClick();
        return mall;
    }

    /** The page the distribution tab shows to one who is not a distributor yet. */
    private static View guide(MallActivity mall) {
        // The short idle lets the tab's fragment attach before it is looked up by the tag
        // "DistributionFragment".
        Phone.idle(50);
        View page = mall.getSupportFragmentManager().findFragmentByTag("DistributionFragment").getView();
        waitFor(page, "什么是分销？");
        // The list is laid out so that its rows exist as views and a later findViewById on the
        // page can reach the button inside them.
        MallScreens.layout(page.findViewById(R.id.mRecyclerView));
        return page;
    }

    private static String balance(String userid) {
        // Formats the distributor's stored price the way the screen shows it, for example 120.5
        // becomes "¥120.50"; setScale(2) without a rounding mode throws ArithmeticException if the
        // stored value has more than two decimals.
        return "¥" + row("distributors", "userid", userid).getBigDecimal("price").setScale(2);
    }

    @Test
    public void aDistributorSeesItsBalanceGoodsAndOrdersAndAddsAGoods() {
        loginAs("10001");
        MallActivity mall = distributionTab();
        View content = mall.findViewById(R.id.app_content);
        waitFor(content, balance("10001"));
        waitFor(content, "压榨菜籽油");
        ViewPager pager = content.findViewById(R.id.mViewPager);
        RecyclerView goods = (RecyclerView) ((ViewGroup) pager.getChildAt(0)).findViewById(R.id.mRecyclerView);
        View oil = item(goods, "压榨菜籽油");
        assertTrue(texts(oil).contains("¥5.00/件"));
        oil.findViewById(R.id.mDoDistribution).performClick();
        // The row is looked up again on each poll because the list may rebind it to a new view
        // after the change.
        Phone.idleUntil(() -> texts(item(goods, "压榨菜籽油")).contains("已分销"));

        // Checks the serialized table text for goodsid 202 rather than a field on one row, so any
        // row with that goods satisfies it.
        assertTrue(Phone.backend().table("distributiongoods").toString().contains("\"goodsid\":\"202\""));
        content.findViewById(R.id.mOrderRB).performClick();
        waitFor(content, "已成交，佣金已到账");
    }

    @Test
    public void aWithdrawalAboveTheBalanceIsRefusedAndOneWithinItIsTaken() {
        loginAs("10001");
        MallActivity mall = distributionTab();
        View content = mall.findViewById(R.id.app_content);
        waitFor(content, balance("10001"));
        content.findViewById(R.id.mWithdraw).performClick();
        // peek leaves the intent queued, so started() can still build WithdrawActivity from it,
        // and the same intent is kept for the result handed back later.
        Intent asked = shadowOf(app()).peekNextStartedActivity();
        WithdrawActivity withdraw = started(WithdrawActivity.class);
        BigDecimal before = row("distributors", "userid", "10001").getBigDecimal("price");
        waitFor(withdraw.findViewById(R.id.mCanWithdrawValue), before.setScale(2).toString());

        // A code typed before any was sent must be refused.
        type(withdraw, R.id.mVerificationCodeValue, "123456");
        withdraw.findViewById(R.id.mGoWithdraw).performClick();
        assertEquals("请输入正确的验证码", toast());
        withdraw.findViewById(R.id.mGetSmsCode).performClick();
        waitToast("发送成功");
        // Picks a code that surely differs from the one just sent: if the sent code is 000000 it
        // types 111111, otherwise 000000.
        type(withdraw, R.id.mVerificationCodeValue, "000000".equals(smsCode()) ? "111111" : "000000");
        type(withdraw, R.id.mOwnerCardValue, "张三");
        type(withdraw, R.id.mCardNumValue, "6222020200112233445");
        // Ten more than the balance, so once the code is right only the amount check can refuse
        // it.
        type(withdraw, R.id.mWithdrawValue, before.add(BigDecimal.TEN).toString());
        withdraw.findViewById(R.id.mGoWithdraw).performClick();
        assertEquals("请输入正确的验证码", toast());

        type(withdraw, R.id.mVerificationCodeValue, smsCode());
        withdraw.findViewById(R.id.mGoWithdraw).performClick();
        waitToast("提现金额不能大于可提现金额");
        // The refused withdrawal must leave the stored balance unchanged.
        assertEquals(before, row("distributors", "userid", "10001").getBigDecimal("price"));

        type(withdraw, R.id.mWithdrawValue, "20");
        withdraw.findViewById(R.id.mGoWithdraw).performClick();
        Phone.idleUntil(withdraw::isFinishing);
        assertEquals("提现申请已提交", toast());
        // compareTo is used because BigDecimal.equals also compares scale, and 100.00 minus 20 is
        // expected to equal a stored 80 whatever its scale.
        assertEquals(0, before.subtract(BigDecimal.valueOf(20)).compareTo(row("distributors", "userid", "10001").getBigDecimal("price")));
        // Hands the tab a result with code 255 for the withdraw intent kept earlier; the next wait
        // shows the tab then shows the reduced balance.
        shadowOf(mall).receiveResult(asked, 255, null);
        waitFor(content, balance("10001"));

        content.findViewById(R.id.mWithdraw).performClick();
        // The bills page is reached through the title bar's "收支明细" entry of a new withdraw page.
        click(started(WithdrawActivity.class).findViewById(R.id.mTopHeadView), "收支明细");
        View bills = started(BalancePayMentsActivity.class).getWindow().getDecorView();
        waitFor(bills, "20.00");
        assertTrue(texts(bills).contains("提现"));
    }

    /**
     * Returns the code of the last row in mallsmscodes, which is the most recently sent one; with
     * an empty table last stays null and getString throws NullPointerException.
     */
    private static String smsCode() {
        JSONObject last = null;
        for (Object row : Phone.backend().table("mallsmscodes")) {
            last = (JSONObject) row;
        }
        return last.getString("code");
    }

    @Test
    public void aUserBecomesADistributor() {
        loginAs("10002");
        // Deleting user 10002's row makes the tab show the guide page for a non-distributor.
        Phone.backend().table("distributors").removeIf(row -> "10002".equals(((JSONObject) row).getString("userid")));
        MallActivity mall = distributionTab();
        guide(mall).findViewById(R.id.mDoDistribution).performClick();
        View content = mall.findViewById(R.id.app_content);
        waitFor(content, "分销订单");
        // A new distributor starts with a zero balance.
        waitFor(content, "¥0.00");
    }

    @Test
    public void becomingADistributorAsksForALogin() {
        // No login is made, so tapping the guide's button must start the login screen instead of
        // applying.
        guide(distributionTab()).findViewById(R.id.mDoDistribution).performClick();
        assertTrue(shadowOf(app()).getNextStartedActivity().getComponent().getClassName().endsWith(".LoginActivity"));
    }

    @Test
    public void aPurchaseThroughADistributionLinkBringsItsDistributorACommission() {
        loginAs("10002");
        hasAddress("10002", true);
        // The distributor's pending commission before the purchase; it is expected to grow by
        // exactly 3 after buying goods 201 through fxid=1.
        BigDecimal coming = row("distributors", "userid", "10001").getBigDecimal("applyprice");
        GoodsDetailsActivity details = open("jzrb://mall/productdetails?id=201&fxid=1", GoodsDetailsActivity.class);
        waitFor(details.getWindow().getDecorView(), "监利大米");
        details.findViewById(R.id.mBuy).performClick();
        payWithAlipay(choose(details, "10kg"));
        waitStarted(cmj.app_mall.order.ProductOrderActivity.class);
        assertEquals(0, coming.add(BigDecimal.valueOf(3)).compareTo(row("distributors", "userid", "10001").getBigDecimal("applyprice")));
        // The distribution order row for the buyer's newest order must carry the buyer's name, the
        // locke of user 10002.
        assertEquals("沙市小王", row("distributionorders", "orderid", MallScreens.newestOrder("10002").getString("orderid")).getString("locke"));
    }

    @Test
    public void refreshingTheOrdersStillShowsAllOrders() {
        loginAs("10001");
        View content = distributionTab().findViewById(R.id.app_content);
        waitFor(content, balance("10001"));
        content.findViewById(R.id.mOrderRB).performClick();
        waitFor(content, "已成交，佣金已到账");
        View shown = Phone.find(content, "已成交，佣金已到账");
        // Climbs the view parents from the order's text to the RefreshLayout holding the list;
        // this throws if no such ancestor exists.
        while (!(shown instanceof RefreshLayout)) {
            shown = (View) shown.getParent();
        }
        RefreshLayout orders = (RefreshLayout) shown;
        orders.autoRefresh();
        // Waits for the refresh to finish, then checks that the reloaded list still holds the
        // finished order.
        Phone.idleUntil(() -> !orders.isRefreshing());
        assertTrue(texts(orders).contains("已成交，佣金已到账"));
    }
}
