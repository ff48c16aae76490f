/*
 * Drives the product details, attribute sheet, order confirmation and payment screens under
 * Robolectric against the stub backend, checking both what is shown and the order rows the backend
 * keeps. A purchase goes from GoodsDetailsActivity through the GoodsAttrDialog sheet to
 * MakeSureOrderActivity and then ProductOrderActivity, and the tests follow that path with
 * MallScreens helpers. The Alipay result is set through PayTask.setNextResultStatus, and the
 * WeChat path runs with no WeChat client present. One test adds comment rows to the shared
 * mallcomments table and removes them in finally so the other tests see the original data.
 */
package cmj.app_mall;

import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import cmj.app_mall.dialog.GoodsAttrDialog;
import cmj.app_mall.order.MakeSureOrderActivity;
import cmj.app_mall.order.ProductOrderActivity;
import cmj.app_mall.order.ProductOrderListActivity;
import cmj.app_mall.product.GoodsCommentFragment;
import cmj.app_mall.product.GoodsDetailsActivity;
import cmj.baselibrary.dialog.CommonDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Phone;

import static cmj.app_mall.MallScreens.choose;
import static cmj.app_mall.MallScreens.click;
import static cmj.app_mall.MallScreens.dialog;
import static cmj.app_mall.MallScreens.item;
import static cmj.app_mall.MallScreens.loginAs;
import static cmj.app_mall.MallScreens.newestOrder;
import static cmj.app_mall.MallScreens.open;
import static cmj.app_mall.MallScreens.started;
import static cmj.app_mall.MallScreens.texts;
import static cmj.app_mall.MallScreens.waitFor;
import static cmj.app_mall.MallScreens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * L2: product details with their parameters and comments; choosing attributes and amount, confirming
 * the order and paying it (unpaid until Alipay says it went through; WeChat is not on the phone);
 * buying without a login, without an attribute, of goods out of stock.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductOrderTest {

    @Before
    public void setUp() {
        // Runs before each test; the tests then read and change rows through this same backend.
        Phone.backend();
    }

    @Test
    public void detailsShowTheGoodsItsParametersAndComments() {
        GoodsDetailsActivity details = open("jzrb://mall/productdetails?id=201", GoodsDetailsActivity.class);
        View root = details.getWindow().getDecorView();
        waitFor(root, "监利大米");
        // The price range spans the cheapest and dearest attributes, 59.00 up to 139.00.
        assertTrue(texts(root).contains("¥59.00-139.00"));
        // The sold count is taken from the mallgoods row, so the expectation follows the stub
        // data.
        assertTrue(texts(root).contains("已售" + MallScreens.row("mallgoods", "goodsid", "201").getIntValue("sealnum") + "件"));
        ViewPager pager = details.findViewById(R.id.mViewPager);
        // Page 1 of the pager holds the parameters and page 2 the comments.
        pager.setCurrentItem(1);
        waitFor(pager, "湖北监利");
        pager.setCurrentItem(2);
        waitFor(pager, "包装结实，物流很快。");
    }

    @Test
    public void aGoodsWithAFullPageOfCommentsListsEachOnce() {
        JSONArray comments = Phone.backend().table("mallcomments");
        JSONArray added = new JSONArray();
        for (int i = 0; i < 10; i++) {
            // Each copy is a clone of an existing comment of goods 201 with a distinct note, so
            // repeated entries in the list would be countable.
            added.add(((JSONObject) MallScreens.row("mallcomments", "goodsid", "201").clone()).fluentPut("notes", "第" + i + "条评价"));
        }
        comments.addAll(added);
        try {
            // Counted after the additions, so count covers the original comments of goods 201 plus
            // the ten new ones.
            int count = (int) comments.stream().filter(comment -> "201".equals(((JSONObject) comment).getString("goodsid"))).count();
            GoodsDetailsActivity details = open("jzrb://mall/productdetails?id=201", GoodsDetailsActivity.class);
            waitFor(details.getWindow().getDecorView(), "监利大米");
            ((ViewPager) details.findViewById(R.id.mViewPager)).setCurrentItem(2);
            for (Fragment page : details.getSupportFragmentManager().getFragments()) {
                if (page instanceof GoodsCommentFragment) {
                    RecyclerView list = page.getView().findViewById(R.id.mRecyclerView);
                    BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) list.getAdapter();
                    Phone.idleUntil(() -> {
                        // Scrolling to the last item on every poll keeps asking the list to load
                        // its next page until all comments have arrived.
                        list.scrollToPosition(shown.getItemCount() - 1);
                        return shown.getData().size() >= count;
                    });
                    // The extra idle gives a duplicate page load time to arrive, so the exact
                    // equality below would see more than count.
                    Phone.idle(500);
                    assertEquals(count, shown.getData().size());
                }
            }
        } finally {
            // Restores the shared table even when an assertion fails, so later tests see the
            // original comments.
            comments.removeAll(added);
        }
    }

    @Test
    public void anOrderOfTheChosenAttributesStaysUnpaidUntilAPaymentGoesThrough() {
        loginAs("10001");
        GoodsDetailsActivity details = open("jzrb://mall/productdetails?id=201", GoodsDetailsActivity.class);
        waitFor(details.getWindow().getDecorView(), "监利大米");
        details.findViewById(R.id.mBuy).performClick();
        View sheet = dialog(details, GoodsAttrDialog.class).getView();
        click(sheet, "25kg");
        // Choosing 25kg updates the sheet's stock and price to that attribute's values.
        assertTrue(texts(sheet).contains("库存30件"));
        assertTrue(texts(sheet).contains("¥139.00"));
        // Raises the amount from 1 to 2, as the order's number of 2 confirms below.
        sheet.findViewById(R.id.mAdd).performClick();
        sheet.findViewById(R.id.goBuy).performClick();

        MakeSureOrderActivity confirm = started(MakeSureOrderActivity.class);
        View page = confirm.getWindow().getDecorView();
        waitFor(page, "收件人：张三");
        assertTrue(texts(page).contains("¥288.00"));
        confirm.findViewById(R.id.mSubmitOrder).performClick();
        // With no result status set beforehand, the Alipay stub's answer is taken as a cancel, so
        // the order is created but stays unpaid (statusid 0).
        waitToast("取消支付");
        JSONObject order = newestOrder("10001");
        assertEquals("25kg", order.getString("attrs"));
        assertEquals(2, order.getIntValue("number"));
        assertEquals(0, order.getIntValue("statusid"));

        // A 9000 status makes the next payment go through.
        PayTask.setNextResultStatus("9000");
        confirm.findViewById(R.id.mSubmitOrder).performClick();
        waitToast("支付成功");
        // The same order object is read again after payment, so the assertion relies on
        // newestOrder returning the backend's live row.
        assertEquals(1, order.getIntValue("statusid"));
        ProductOrderActivity paid = started(ProductOrderActivity.class);
        waitFor(paid.getWindow().getDecorView(), "已付款");
        assertTrue(texts(paid.getWindow().getDecorView()).contains("订单编号：" + order.getString("orderid")));
    }

    @Test
    public void aWeChatPaymentWithoutWeChatLeavesTheOrderUnpaidToBeCancelledOnItsPage() {
        loginAs("10001");
        GoodsDetailsActivity details = open("jzrb://mall/productdetails?id=203", GoodsDetailsActivity.class);
        waitFor(details.getWindow().getDecorView(), "不锈钢炒锅");
        details.findViewById(R.id.mBuy).performClick();
        MakeSureOrderActivity confirm = choose(details, "34cm");
        waitFor(confirm.getWindow().getDecorView(), "收件人：张三");
        ((RadioButton) confirm.findViewById(R.id.mPayWeChatRB)).setChecked(true);
        confirm.findViewById(R.id.mSubmitOrder).performClick();
        waitToast("您还没有安装微信客户端");
        JSONObject order = newestOrder("10001");
        assertEquals("weixinpay", order.getString("paycode"));
        assertEquals(0, order.getIntValue("statusid"));

        ProductOrderListActivity list = open("jzrb://mall/productorder", ProductOrderListActivity.class);
        RecyclerView orders = list.findViewById(R.id.mRecyclerView);
        MallScreens.waitForItem(orders, "订单编号:" + order.getString("orderid"));
        item(orders, "订单编号:" + order.getString("orderid")).performClick();
        ProductOrderActivity page = started(ProductOrderActivity.class);
        waitFor(page.getWindow().getDecorView(), "待支付");
        page.findViewById(R.id.mOrderCancle).performClick();
        // Cancelling needs the confirm dialog's sure button; afterwards the order's statusid
        // becomes -1.
        dialog(page, CommonDialog.class).getView().findViewById(R.id.mSure).performClick();
        waitFor(page.getWindow().getDecorView(), "已取消");
        assertEquals(-1, order.getIntValue("statusid"));
    }

    @Test
    public void buyingAsksForALoginAChosenAttributeAndStock() {
        GoodsDetailsActivity details = open("jzrb://mall/productdetails?id=201", GoodsDetailsActivity.class);
        waitFor(details.getWindow().getDecorView(), "监利大米");
        details.findViewById(R.id.mBuy).performClick();
        View sheet = dialog(details, GoodsAttrDialog.class).getView();
        // Without an attribute chosen, buying starts no screen.
        sheet.findViewById(R.id.goBuy).performClick();
        assertNull(shadowOf(MallScreens.app()).getNextStartedActivity());
        click(sheet, "10kg");
        // With an attribute chosen but no login, buying starts the login screen.
        sheet.findViewById(R.id.goBuy).performClick();
        assertTrue(shadowOf(MallScreens.app()).getNextStartedActivity().getComponent().getClassName().endsWith(".LoginActivity"));

        GoodsDetailsActivity soldOut = open("jzrb://mall/productdetails?id=204", GoodsDetailsActivity.class);
        waitFor(soldOut.getWindow().getDecorView(), "竹纤维抹布");
        // Goods 204 is out of stock, so its buy button is disabled.
        assertFalse(soldOut.findViewById(R.id.mBuy).isEnabled());
    }
}
