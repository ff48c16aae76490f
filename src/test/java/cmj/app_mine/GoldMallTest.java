/*
 * Exercises the gold mall from the goods list to the payment result and the order screens,
 * checking both the screens and the user's gold and the order rows in the Phone backend. A user
 * gets a known balance by writing it onto the backend user row before logging in. Detail and
 * confirm pages are either reached by clicks from the mine tab or built directly with the extras
 * their callers pass. The user's newest order is found on the server by its orderid and in the
 * list by its number label. The tests keep that order row and read its statusid again after each
 * action to see how the server changed it.
 */
package cmj.app_mine;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.goldmall.ChoicePayActivity;
import cmj.app_mine.goldmall.GoldMakeSureOrderActivity;
import cmj.app_mine.goldmall.GoldMallActivity;
import cmj.app_mine.goldmall.GoldMallDetailActivity;
import cmj.app_mine.goldmall.MineGoldOrderDetailActivity;
import cmj.app_mine.goldmall.MineGoldOrderGoldDetailActivity;
import cmj.app_mine.goldmall.MineGoldOrderListActivity;
import cmj.app_mine.goldmall.MineGoldOrderRefundActivity;
import cmj.app_mine.goldmall.PayResultActivity;
import cmj.baselibrary.data.result.GetGoldMallDetailResult;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Phone;

import static cmj.app_mine.MineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * M5: the gold mall: goods and details, confirming an order (with the address for what is sent), paying
 * with gold (and money), the order list and details, cancelling, deleting and refunding; what the server
 * and the screens refuse.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldMallTest {

    @Before
    public void setUp() {
        // Called before every test, so the stub backend is in place before any screen is opened.
        Phone.backend();
    }

    /** The user has that much gold on the server, and is logged in. */
    private static void loginWithGold(String userid, int gold) {
        // The gold is written to the backend row before loginAs, so anything the app reads at
        // login already has that amount.
        row("users", "userid", userid).put("gold", gold);
        loginAs(userid);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The goods' detail page as the gold mall list opens it, once the user's gold has been checked. */
    private static GoldMallDetailActivity detail(String goodsid) {
        // Built the way the mall list opens it, with the goods id under EXTRA_GOODS_ID; the
        // progress view going GONE marks the end of the page's loading.
        Bundle bundle = new Bundle();
        bundle.putString(GoldMallDetailActivity.EXTRA_GOODS_ID, goodsid);
        GoldMallDetailActivity detail = Robolectric.buildActivity(GoldMallDetailActivity.class,
                new Intent(app(), GoldMallDetailActivity.class).putExtras(bundle)).setup().get();
        Phone.idleUntil(() -> detail.findViewById(R.id.gold_mall_detail_progress).getVisibility() == View.GONE);
        return detail;
    }

    /** The confirm page of the goods as its detail page opens it. */
    private static GoldMakeSureOrderActivity confirm(String goodsid) {
        // The confirm page takes the goods as a GetGoldMallDetailResult; its name is copied by
        // hand from the row's goodsname field.
        GetGoldMallDetailResult goods = row("goldgoods", "goodsid", goodsid).toJavaObject(GetGoldMallDetailResult.class);
        goods.setName(row("goldgoods", "goodsid", goodsid).getString("goodsname"));
        return Robolectric.buildActivity(GoldMakeSureOrderActivity.class,
                GoldMakeSureOrderActivity.createIntent(app(), goods, goodsid)).setup().get();
    }

    private static JSONObject newestOrder(String userid) {
        // Keeps the user's order with the greatest orderid by String comparison, e.g. JB1002 over
        // JB1001, and returns null if the user has no order.
        JSONObject newest = null;
        for (Object o : Phone.backend().table("goldorders")) {
            JSONObject order = (JSONObject) o;
            if (userid.equals(order.getString("userid"))
                    && (newest == null || order.getString("orderid").compareTo(newest.getString("orderid")) > 0)) {
                newest = order;
            }
        }
        return newest;
    }

    private static MineGoldOrderListActivity orders() {
        // Opened directly and returned only once the server's orders have filled the list.
        MineGoldOrderListActivity list = Robolectric.buildActivity(MineGoldOrderListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.mine_gold_order_mRecyclerView);
        Phone.idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        return list;
    }

    private static View orderRow(MineGoldOrderListActivity list, String orderid) {
        RecyclerView rows = list.findViewById(R.id.mine_gold_order_mRecyclerView);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = item(rows, i);
            TextView number = row.findViewById(R.id.item_order_number);
            // Rows without the order number view are passed over; no matching row fails the test
            // with an AssertionError.
            if (number != null && number.getText().toString().equals("订单编号：" + orderid)) {
                return row;
            }
        }
        throw new AssertionError("no order " + orderid);
    }

    private static void confirmDialog(MineGoldOrderListActivity list) {
        // Waits for the confirm dialog, a framework DialogFragment tagged ORDER_LIST_KEY, then
        // presses its confirm button.
        Phone.idle(100);
        DialogFragment dialog = (DialogFragment) list.getFragmentManager().findFragmentByTag(MineGoldOrderListActivity.ORDER_LIST_KEY);
        dialog.getDialog().findViewById(R.id.mSure).performClick();
    }

    @Test
    public void aCouponExchangedFromTheMineTabTakesTheGoldAndShowsItsCode() {
        loginWithGold("10001", 120);
        mineTab().findViewById(R.id.mMineGoldMall).performClick();
        GoldMallActivity mall = started(GoldMallActivity.class);
        RecyclerView goods = mall.findViewById(R.id.mRecyclerView);
        // More than four items are awaited so that position 2, the ticket coupon, is bound.
        Phone.idleUntil(() -> goods.getAdapter().getItemCount() > 4);
        assertEquals("我的金币 120", text(mall, R.id.mUserGold));
        View ticket = item(goods, 2);
        assertEquals("荆州古城墙景区门票兑换券", ((TextView) ticket.findViewById(R.id.mName)).getText().toString());
        assertEquals("60金币", ((TextView) ticket.findViewById(R.id.mGoldNum)).getText().toString());

        ticket.performClick();
        GoldMallDetailActivity detail = started(GoldMallDetailActivity.class);
        Phone.idleUntil(() -> detail.findViewById(R.id.gold_mall_detail_progress).getVisibility() == View.GONE);
        assertEquals("60金币", text(detail, R.id.gold_mall_detail_price));
        assertEquals("不支持邮寄", text(detail, R.id.gold_mall_detail_receive));
        assertEquals("立即兑换", text(detail, R.id.gold_mall_detail_btn));

        // The coupon is not mailed, so the confirm page hides the address block and shows only the
        // 60-gold price.
        detail.findViewById(R.id.gold_mall_detail_btn).performClick();
        GoldMakeSureOrderActivity confirm = started(GoldMakeSureOrderActivity.class);
        assertEquals(View.GONE, confirm.findViewById(R.id.mAddressLayout).getVisibility());
        assertEquals("60金币", text(confirm, R.id.mOrderMoney));
        confirm.findViewById(R.id.mSubmitOrder).performClick();
        // The test waits on the server balance, 120 - 60 = 60, and not on the screen; the new
        // order then has statusid 1.
        Phone.idleUntil(() -> gold("10001") == 60);

        JSONObject order = newestOrder("10001");
        assertEquals(1, order.getIntValue("statusid"));
        PayResultActivity result = started(PayResultActivity.class);
        // The result page fills its labels after a load, so they are awaited and compared with the
        // order's orderid and sn fields.
        Phone.idleUntil(() -> text(result, R.id.result_order_num).length() > 0);
        assertEquals("订单编号：" + order.getString("orderid"), text(result, R.id.result_order_num));
        assertEquals("券码：" + order.getString("sn"), text(result, R.id.result_goods_ticket));
        assertEquals("兑换价格：60金币", text(result, R.id.result_goods_price));
    }

    @Test
    public void aSentGiftGoesToTheDefaultAddressAndItsRefundGivesTheGoldBack() {
        loginWithGold("10004", 150);
        GoldMallDetailActivity detail = detail("501");
        // Goods 501 is mailed, so the detail page shows the name, phone and default address of
        // 10004, and the order keeps that address.
        assertEquals("陈小红   13800000004\n湖北省荆州市公安县斗湖堤镇油江路6号", text(detail, R.id.gold_mall_detail_address_name_and_phone));
        detail.findViewById(R.id.gold_mall_detail_btn).performClick();
        GoldMakeSureOrderActivity confirm = started(GoldMakeSureOrderActivity.class);
        Phone.idleUntil(() -> confirm.findViewById(R.id.mNoAddress).getVisibility() == View.GONE);
        assertEquals("收件人：陈小红", text(confirm, R.id.mName));
        confirm.findViewById(R.id.mSubmitOrder).performClick();
        // 150 gold drops to 50, so goods 501 costs 100, and the order starts at statusid 2, which
        // the list shows as 待发货.
        Phone.idleUntil(() -> gold("10004") == 50);
        JSONObject order = newestOrder("10004");
        assertEquals(2, order.getIntValue("statusid"));
        assertEquals("湖北省荆州市公安县斗湖堤镇油江路6号", order.getString("receiveaddress"));

        MineGoldOrderListActivity list = orders();
        View row = orderRow(list, order.getString("orderid"));
        assertEquals("待发货", ((TextView) row.findViewById(R.id.item_order_state)).getText().toString());
        // The refund button of that row opens the refund page; posting before picking a reason is
        // refused on the screen.
        row.findViewById(R.id.item_order_done_back_btn).performClick();
        MineGoldOrderRefundActivity refund = started(MineGoldOrderRefundActivity.class);
        refund.findViewById(R.id.mine_refund_post).performClick();
        assertEquals("请您先选择退款原因", toast());
        RadioGroup reasons = refund.findViewById(R.id.mine_refund_rg);
        // With the first reason picked, the post finishes the page, the order moves to statusid -4
        // and the 100 gold returns, back to 150.
        reasons.getChildAt(0).performClick();
        refund.findViewById(R.id.mine_refund_post).performClick();
        Phone.idleUntil(refund::isFinishing);
        assertEquals("申请退款成功,请等待系统审核", toast());
        assertEquals(-4, order.getIntValue("statusid"));
        assertEquals(150, gold("10004"));
    }

    @Test
    public void tooLittleGoldSoldOutGoodsAndAMissingAddressAreRefused() {
        loginWithGold("10002", 8);
        // With 8 gold the detail button shows 金币不足 instead of the exchange label.
        assertEquals("金币不足", text(detail("502"), R.id.gold_mall_detail_btn));
        // the gold was spent elsewhere after the detail page let the user on
        GoldMakeSureOrderActivity confirm = confirm("502");
        confirm.findViewById(R.id.mSubmitOrder).performClick();
        // The server names the shortfall, 60 - 8 = 52 for goods 502, and takes no gold.
        Phone.idleUntil(() -> "金币不足，还差52金币".equals(toast()));
        assertEquals(8, gold("10002"));

        // Same user, now with 100 gold; the server refuses goods 504 as sold out.
        loginWithGold("10002", 100);
        confirm("504").findViewById(R.id.mSubmitOrder).performClick();
        Phone.idleUntil(() -> "商品已兑完".equals(toast()));

        // With no address left for 10002, goods 501, which is mailed, shows the no-address view,
        // and submit is refused on the screen with the balance still 100.
        Phone.backend().table("addresses").removeIf(a -> "10002".equals(((JSONObject) a).getString("userid")));
        GoldMakeSureOrderActivity post = confirm("501");
        // A fixed idle, since the check is that the no-address view stays visible once the address
        // load is over.
        Phone.idle(300);
        assertEquals(View.VISIBLE, post.findViewById(R.id.mNoAddress).getVisibility());
        post.findViewById(R.id.mSubmitOrder).performClick();
        assertEquals("请添加配送地址", toast());
        assertEquals(100, gold("10002"));
    }

    @Test
    public void anUnpaidGoldAndMoneyOrderCanBeCancelledFromTheOrderList() {
        loginWithGold("10006", 300);
        GoldMakeSureOrderActivity confirm = confirm("503");
        Phone.idleUntil(() -> confirm.findViewById(R.id.mNoAddress).getVisibility() == View.GONE);
        // Goods 503 costs 200 gold plus 39.9 yuan, and choosing the Alipay button sends the money
        // part to PayTask.
        assertEquals("200金币+39.9元", text(confirm, R.id.mOrderMoney));
        ((RadioGroup) confirm.findViewById(R.id.mPayGroup)).check(R.id.mPayAliRB);
        confirm.findViewById(R.id.mSubmitOrder).performClick();
        // With no PayTask result set, the payment ends with 取消支付, yet the order exists at statusid
        // 0 with the 200 gold taken: 300 - 200 = 100.
        Phone.idleUntil(() -> "取消支付".equals(toast()));
        JSONObject order = newestOrder("10006");
        assertEquals(0, order.getIntValue("statusid"));
        assertEquals(100, gold("10006"));

        MineGoldOrderListActivity list = orders();
        View row = orderRow(list, order.getString("orderid"));
        assertEquals("待支付", ((TextView) row.findViewById(R.id.item_order_state)).getText().toString());
        row.findViewById(R.id.item_order_no_pay_del).performClick();
        // Cancelling from the list through the dialog sets statusid -1 and returns the gold, back
        // to 300.
        confirmDialog(list);
        Phone.idleUntil(() -> "待支付订单已取消".equals(toast()));
        assertEquals(-1, order.getIntValue("statusid"));
        assertEquals(300, gold("10006"));
    }

    @Test
    public void anUnpaidOrderIsPaidFromItsDetailPage() {
        loginWithGold("10006", 300);
        GoldMakeSureOrderActivity confirm = confirm("503");
        Phone.idleUntil(() -> confirm.findViewById(R.id.mNoAddress).getVisibility() == View.GONE);
        ((RadioGroup) confirm.findViewById(R.id.mPayGroup)).check(R.id.mPayAliRB);
        confirm.findViewById(R.id.mSubmitOrder).performClick();
        Phone.idleUntil(() -> "取消支付".equals(toast()));
        JSONObject order = newestOrder("10006");

        Bundle bundle = new Bundle();
        // The order detail page is opened with the orderid under ORDER_DETAIL_KEY and shows only
        // the money part, ￥39.9, as left to pay.
        bundle.putString(MineGoldOrderDetailActivity.ORDER_DETAIL_KEY, order.getString("orderid"));
        MineGoldOrderDetailActivity detail = Robolectric.buildActivity(MineGoldOrderDetailActivity.class,
                new Intent(app(), MineGoldOrderDetailActivity.class).putExtras(bundle)).setup().get();
        Phone.idleUntil(() -> text(detail, R.id.g_o_detail_header_state).length() > 0);
        assertEquals("待支付", text(detail, R.id.g_o_detail_header_state));
        assertEquals("￥39.9", text(detail, R.id.g_o_detail_goods_money_all_pay));
        detail.findViewById(R.id.mine_gold_order_nopay_pay).performClick();
        ChoicePayActivity pay = started(ChoicePayActivity.class);
        ((RadioGroup) pay.findViewById(R.id.mPayGroup)).check(R.id.mPayAliRB);
        // Sets the stub PayTask's next result to 9000, which this flow turns into 支付成功 and
        // statusid 1.
        PayTask.setNextResultStatus("9000");
        pay.findViewById(R.id.mine_choice_pay_go).performClick();
        Phone.idleUntil(() -> "支付成功".equals(toast()));
        assertEquals(1, order.getIntValue("statusid"));
        PayResultActivity result = started(PayResultActivity.class);
        Phone.idleUntil(() -> text(result, R.id.result_goods_price).length() > 0);
        // The result page shows the full price, gold and money together.
        assertEquals("兑换价格：200金币+39.9元", text(result, R.id.result_goods_price));
    }

    @Test
    public void theOrderListFromTheMineMenuOpensACouponsDetailAndDeletesTheFinishedOrder() {
        loginAs("10001");
        View tab = mineTab();
        RecyclerView menu = tab.findViewById(R.id.mRecyclerView);
        // The gold order list is the item at position 1 of the mine tab's menu list.
        item(menu, 1).performClick();
        MineGoldOrderListActivity list = started(MineGoldOrderListActivity.class);
        RecyclerView rows = list.findViewById(R.id.mine_gold_order_mRecyclerView);
        Phone.idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        // JB1002 and JB1001 are orders of 10001 already in the backend, shown as shipped and
        // exchanged.
        View sent = orderRow(list, "JB1002");
        assertEquals("已发货", ((TextView) sent.findViewById(R.id.item_order_state)).getText().toString());

        View coupon = orderRow(list, "JB1001");
        assertEquals("兑换成功", ((TextView) coupon.findViewById(R.id.item_order_state)).getText().toString());
        // A coupon order opens the gold detail page, which shows its code and its used state.
        coupon.performClick();
        MineGoldOrderGoldDetailActivity detail = started(MineGoldOrderGoldDetailActivity.class);
        Phone.idleUntil(() -> text(detail, R.id.detail_goods_gold_number).length() > 0);
        assertEquals("券码：5820114306", text(detail, R.id.detail_goods_gold_number));
        assertEquals("已使用", text(detail, R.id.detail_goods_gold_state));

        // The row is looked up again after the detail page; deleting through the dialog removes
        // JB1001 from the table and leaves JB1002.
        orderRow(list, "JB1001").findViewById(R.id.item_order_del_btn).performClick();
        confirmDialog(list);
        Phone.idleUntil(() -> "订单已删除".equals(toast()));
        assertNull(row("goldorders", "orderid", "JB1001"));
        assertTrue(row("goldorders", "orderid", "JB1002") != null);
    }
}
